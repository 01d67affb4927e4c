/*
 * Builds the create-game dialog with four seats: seat 1 holds the logged-in user, and seats 2 to 4
 * are filled through BuscarJugador and emptied with their delete buttons. Create refuses to go on
 * while all three opponent seats are empty. Otherwise it reads the rounds and turn time, turns
 * every seat into a JugadorJSON id with getJugador and starts a creation task. The task is chosen
 * by whether any seat is random.
 */
package com.game.lastcard.gui.dialogos;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.constantes.Respuestas;
import com.game.lastcard.dao.Jugador;
import com.game.lastcard.gui.holder.DlgCrearPartidaHolder;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.tareas.TareaCrearPartida;
import com.game.lastcard.tareas.TareaCrearPartidaTmp;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.UsuarioJSON;
import com.gui.Dialogo;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CrearPartida extends Dialogo {
	private DlgCrearPartidaHolder h;

	public void mostrar(Activity a) {
		mostrar(a,"",R.layout.dlg_crear,R.id.lytCrearPartida);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	public boolean cargarDialogo(View v) {
		h=new DlgCrearPartidaHolder(v);
		h.getJugador1().setText(Usuario.get().getUsuario());
		h.getBuscar2().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BuscarJugador b = new BuscarJugador();
				// Each seat passes its own TextView and a distinct CPU name, so seats 2 to 4 can
				// all hold a CPU without clashing in BuscarJugador.usado.
				b.mostrar(c,h.getJugador2(),h,CrearPartida.this,Constantes.CPU1);
			}
        });
		h.getBuscar3().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BuscarJugador b = new BuscarJugador();
				b.mostrar(c,h.getJugador3(),h,CrearPartida.this,Constantes.CPU2);
			}
        });
		h.getBuscar4().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BuscarJugador b = new BuscarJugador();
				b.mostrar(c,h.getJugador4(),h,CrearPartida.this,Constantes.CPU3);
			}
        });
		h.getDel2().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing a seat restores the add icon and hides its delete button; seat 3 uses
				// GONE, which also frees the button's layout space, while seats 2 and 4 use
				// INVISIBLE.
				h.getJugador2().setText("");
				h.getBuscar2().setImageResource(R.drawable.add_usuario);
				h.getDel2().setVisibility(View.INVISIBLE);
			}
        });
		h.getDel3().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				h.getJugador3().setText("");
				h.getBuscar3().setImageResource(R.drawable.add_usuario);
				h.getDel3().setVisibility(View.GONE);
			}
        });
		h.getDel4().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				h.getJugador4().setText("");
				h.getBuscar4().setImageResource(R.drawable.add_usuario);
				h.getDel4().setVisibility(View.INVISIBLE);
			}
        });
		h.getCrear().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isAllNinguno()) {
					Utils.mostrarAlert(c, c.getString(R.string.seleccionarOponente));
				} else {
					List<JugadorJSON> jugadores= getJugadores();
					// Allowing at most nine digits keeps parseInt below Integer.MAX_VALUE;
					// anything else, such as "-3", "abc" or "1234567890", becomes 0, and "007"
					// parses to 7.
					int rondas = h.getRondas().getText().toString().matches("\\d{1,9}") ? Integer.parseInt(h.getRondas().getText().toString()) : 0;
					// An empty value or one of zero or less falls back to 5 rounds; the time below
					// falls back to 24 the same way.
					if (rondas<=0) {
						rondas=5;
					}
					int tiempo = h.getTiempo().getText().toString().matches("\\d{1,9}") ? Integer.parseInt(h.getTiempo().getText().toString()) : 0;
					if (tiempo<=0) {
						tiempo=24;
					}

					// A random seat sends the list to TareaCrearPartidaTmp, otherwise it goes to
					// TareaCrearPartida, both with the same rounds and time.
					if (JugadorHelper.tieneAleatorios(jugadores)) {
						new TareaCrearPartidaTmp(getActivity(),getDialogo(),rondas,tiempo).execute(jugadores);
					} else {
						new TareaCrearPartida(getActivity(), getDialogo(), rondas, tiempo).execute(jugadores);
					}
				}
			}
        });
		h.getCancelar().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogo.dismiss();
			}
        });
		return true;
	}

	public List<JugadorJSON> getJugadores() {
		// Always four entries in seat order: index 0 is the current user by code, followed by
		// seats 2, 3 and 4 whatever they contain.
		JugadorJSON j1=new JugadorJSON();
		j1.setId(Usuario.get().getCod());
        JugadorJSON j2= getJugador(h.getJugador2().getText().toString());
        JugadorJSON j3= getJugador(h.getJugador3().getText().toString());
		JugadorJSON j4= getJugador(h.getJugador4().getText().toString());
		List<JugadorJSON> jugadores = new ArrayList<JugadorJSON>(4);
		jugadores.add(j1);
		jugadores.add(j2);
		jugadores.add(j3);
		jugadores.add(j4);
		return jugadores;
	}

	private JugadorJSON getJugador(String nombre) {
		JugadorJSON res=new JugadorJSON();

		// Reserved names become reserved rival ids; both spellings of the random marker map to the
		// same RIVAL_ALEATORIO.
		if (Constantes.CPU.equals(nombre)) {
			res.setId(Constantes.RIVAL_CPU);
		}
		else if (Constantes.CPU1.equals(nombre)) {
			res.setId(Constantes.RIVAL_CPU1);
		}
		else if (Constantes.CPU2.equals(nombre)) {
			res.setId(Constantes.RIVAL_CPU2);
		}
		else if (Constantes.CPU3.equals(nombre)) {
			res.setId(Constantes.RIVAL_CPU3);
		}
		else if (Constantes.SIN_JUGADOR.equals(nombre)) {
			res.setId(Constantes.RIVAL_NO);
		}
		else if (Constantes.ALEATORIO.equals(nombre)) {
			res.setId(Constantes.RIVAL_ALEATORIO);
		}
		else if (Constantes.ALEATORIO_ENG.equals(nombre)) {
			res.setId(Constantes.RIVAL_ALEATORIO);
		}
		else{
			// Any other name is looked up in the local player store first; only on a miss does it
			// call WS.Usuarios.get synchronously on the calling thread, storing the reply with
			// guardarFromJSON when its code is Respuestas.OK.
			Jugador j = Jugador.getByLogin(nombre);

			if (j==null) {
				try {
					Utils.mostrarCargando(getActivity());
					UsuarioJSON u = WS.Usuarios.get(nombre);
					if (u.getCod()!=Respuestas.OK) {

					}
					else {
						j = Jugador.guardarFromJSON(u, u.getKey());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The loading indicator is hidden in finally, so it is cleared even when the
					// web call throws.
					Utils.ocultarCargando();
				}
			}
			// An unknown login keeps the default id, which the server refuses
			if (j!=null)
				res.setId(j.id);
		}
		return res;
	}

	private boolean isAllNinguno() {
		// The create button shows an alert instead of creating a game when this returns true.
		return h.getJugador2().getText().equals("") &&
			   h.getJugador3().getText().equals("") &&
			   h.getJugador4().getText().equals("");
	}
}
