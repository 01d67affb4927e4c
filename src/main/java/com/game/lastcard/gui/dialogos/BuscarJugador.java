/*
 * Lets the user fill one opponent seat of the create-game dialog with a CPU, a recent player, a
 * random opponent or a login search. The chosen name goes into the seat's TextView, txt, which
 * CrearPartida passes in. onSeleccionarJugador also swaps that seat's icons in the holder it
 * shares with CrearPartida. usado checks the other seats and the logged-in user so that no one is
 * picked twice. A login search tries the local player store first and otherwise starts
 * TareaBuscarJugador behind a loading indicator.
 */
package com.game.lastcard.gui.dialogos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.dao.Jugador;
import com.game.lastcard.gui.holder.DlgBuscarJugadorHolder;
import com.game.lastcard.gui.holder.DlgCrearPartidaHolder;
import com.game.lastcard.tareas.TareaBuscarAleatorio;
import com.game.lastcard.tareas.TareaBuscarJugador;
import com.gui.Dialogo;
import com.utils.Utils;

import java.util.List;

public class BuscarJugador extends Dialogo {
	private TextView txt;
	private DlgBuscarJugadorHolder h;
	private String CPU;
	private CrearPartida dlgCrearPartida;
	private DlgCrearPartidaHolder holder;

	/**
	 * cargarDialogo reads txt, holder, dlgCrearPartida and CPU only inside click listeners, so
	 * they are in place by the first click even though they are assigned after the base mostrar
	 * call.
	 */
	public void mostrar(Activity a, TextView txt, DlgCrearPartidaHolder holder, CrearPartida dlgCrearPartida,String cpu) {
		mostrar(a,"",R.layout.dlg_buscar,R.id.lytBuscar);
		this.txt=txt;
		this.holder=holder;
		this.dlgCrearPartida=dlgCrearPartida;
		CPU=cpu;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	public boolean cargarDialogo(View v) {
		h=new DlgBuscarJugadorHolder(v);
		h.getBtnCPU().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Writes this seat's own CPU name straight into the seat, without the icon and
				// delete-button changes that onSeleccionarJugador makes, and without the usado
				// check.
				txt.setText(CPU);
				dialogo.dismiss();
			}
        });
        h.getBtnRecientes().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final List<Jugador> jugadores = Jugador.getJugadoresByFecha();
				if (!jugadores.isEmpty()) {
					String[] items = new String[jugadores.size()];
					for (int i=0;i<jugadores.size();i++) {
						// items keeps the order of jugadores, so the index the picker returns maps
						// straight back to the same player.
						items[i]=jugadores.get(i).login;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(c);
					builder.setTitle(c.getString(R.string.selecciona));
					builder.setItems(items, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int item) {
				    		if (!usado(jugadores.get(item).login)) {
				    			onSeleccionarJugador(jugadores.get(item).login);
				    		}
				    		else {
				    			Utils.mostrarAlert(c, c.getString(R.string.jugadorYaEsta));
				    		}
					    }
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else {
					Utils.mostrarAlert(c, c.getString(R.string.noJugadoresRecientes));
				}
			}
        });
        h.getBtnCancelar().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogo.dismiss();
			}
        });
        h.getBtnAleatorio().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt.setText(getActivity().getString(R.string.aleatorioConstante));

				// The seat already shows the random marker when getJugadores reads the seat texts,
				// so the list passed to the task includes it.
				new TareaBuscarAleatorio(BuscarJugador.this).execute(dlgCrearPartida.getJugadores());
			}
        });
        h.getBtnBuscar().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String t = h.getJugador().getText().toString();

				// An empty search box matches any empty seat, so while a seat is still free it is
				// reported as already in the game.
				if (!usado(t)) {
					Jugador j = Jugador.getByLogin(t);

					if (j!=null) {
                		onSeleccionarJugador(t);
					}
					else {
						Utils.mostrarCargando(getActivity(),getActivity().getString(R.string.buscando));
						new TareaBuscarJugador(BuscarJugador.this).execute(t);
					}
				}
				else {
					Utils.mostrarAlert(c, c.getString(R.string.jugadorYaEsta));
				}
			}
		});
		return true;
	}

	public boolean usado(String login) {
		// Compares against all three opponent seats, including the one being filled, and against
		// the logged-in user, whose login also fills seat 1.
		return login.equals(holder.getJugador2().getText().toString()) ||
			   login.equals(holder.getJugador3().getText().toString()) ||
			   login.equals(holder.getJugador4().getText().toString()) ||
			   login.equals(Usuario.get().getUsuario());
	}

	public boolean tieneCPU() {
		// Only the plain Constantes.CPU name counts here, not the per-seat CPU1 to CPU3 names.
		return (Constantes.CPU.equals(holder.getJugador2().getText().toString()) ||
			    Constantes.CPU.equals(holder.getJugador3().getText().toString()) ||
			    Constantes.CPU.equals(holder.getJugador4().getText().toString()));
	}

	public void onSeleccionarJugador(String t) {
		// txt's id tells which seat is being filled, so that seat's search icon switches to edit
		// and its delete button appears; any other id only sets the text.
		switch (txt.getId()) {
		case R.id.txtJugador3:
			holder.getBuscar3().setImageResource(R.drawable.edit_usuario);
			holder.getDel3().setVisibility(View.VISIBLE);
			break;
		case R.id.txtJugador2:
			holder.getBuscar2().setImageResource(R.drawable.edit_usuario);
			holder.getDel2().setVisibility(View.VISIBLE);
			break;
		case R.id.txtJugador4:
			holder.getBuscar4().setImageResource(R.drawable.edit_usuario);
			holder.getDel4().setVisibility(View.VISIBLE);
			break;
		}
		txt.setText(t);
		dialogo.dismiss();
	}
}
