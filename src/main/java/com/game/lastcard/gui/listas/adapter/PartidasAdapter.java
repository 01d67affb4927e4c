/*
 * Shows the player's games in a sectioned list with three groups: your turn, other active games
 * and finished games. Each group is a Cabecera header followed by PartidaBean rows, with a Pie
 * footer that keeps the group's row count. addPartida and addIn place a game in the group that
 * getCabeceraByPartida picks, and existeYborra removes it. Each insert or removal also moves the
 * matching footer counter through sumarPie and restarPie. rellenarVista binds each row and wires
 * tap, long-press and delete-finished actions. The dialogo flag decides whether a tap opens a game
 * or switches the game already on screen.
 */
package com.game.lastcard.gui.listas.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.game.lastcard.Contexto;
import com.game.lastcard.R;
import com.game.lastcard.bean.Cabecera;
import com.game.lastcard.bean.PartidaBean;
import com.game.lastcard.bean.Pie;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Mensaje;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.gui.dialogos.EnviarError;
import com.game.lastcard.gui.listas.holder.CabeceraHolder;
import com.game.lastcard.gui.listas.holder.PartidaHolder;
import com.game.lastcard.gui.listas.holder.PieHolder;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.tareas.TareaAbandonarPartida;
import com.game.lastcard.tareas.TareaCrearPartida;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.gui.Adaptador;
import com.gui.Holder;
import com.gui.Item;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PartidasAdapter extends Adaptador{
	
	private static final int OPCION_VER_MENSAJES =0;
	private static final int OPCION_ABANDONAR=1;
	private static final int OPCION_ERROR=2;
	private static final int OPCION_CLONAR=3;
	
	public static int TU_TURNO=0;
	public static int PARTIDAS=1;
	public static int FINALIZADAS=2;
	
	private Pie pieTurno;
	private Pie piePartidas;
	private Pie pieFin;
	private boolean longPress=false;
	private String[] opciones;
	private boolean dialogo;
	
	/**
	 * Expects the footers at positions 1, 3 and 5 of the initial list and keeps direct references
	 * to them, so their counts can change without searching the list.
	 */
	public PartidasAdapter(Activity context, int textViewResourceId,List<Item> items) {
		super(context, textViewResourceId, items);
		pieTurno=(Pie)items.get(1);
		piePartidas=(Pie)items.get(3);
		pieFin=(Pie)items.get(5);
		dialogo=false;
	}
	
	/**
	 * Chooses holder and layout by item type, and any item that is neither a game nor a header
	 * gets the footer layout.
	 */
	@Override
	public Holder cargarVista(final Item item,ViewGroup parent) {
		Holder h;
		if(item instanceof PartidaBean){
			h = new PartidaHolder(crearVista(R.layout.partida_row, parent), PartidaBean.class);
		}else if(item instanceof Cabecera){
			h = new CabeceraHolder(crearVista(R.layout.cabecera_row, parent), String.class);
		}else{
			h = new PieHolder(crearVista(R.layout.pie_row, parent), String.class);
		}
		return h;
	}
	
	@Override
	public View rellenarVista(final Item item,Holder holder,int index) {
		if(item instanceof Cabecera){
			CabeceraHolder h=(CabeceraHolder)holder;
			h.getTitulo().setText(((Cabecera)item).getTitulo());
			// Header ids pick the icon, and only the finished-games header shows the trash button,
			// which asks for confirmation before deleting that whole group.
			if(TU_TURNO==((Cabecera)item).getId()){
				h.getImagen().setImageResource(R.drawable.turno);
				h.getTrash().setVisibility(View.GONE);
			}else{
				if(PARTIDAS==((Cabecera)item).getId()){
					h.getImagen().setImageResource(R.drawable.partidas);
					h.getTrash().setVisibility(View.GONE);
				}else{
					h.getImagen().setImageResource(R.drawable.fin);
					h.getTrash().setVisibility(View.VISIBLE);
					h.getTrash().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Utils.mostrarAlertSiNoOnClick((Activity)getContext(), getContext().getString(R.string.eliminarFinalizadas),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									eliminaFinalizadas();
								}
							},new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
						}
					});
				}
			}
		}else if(item instanceof PartidaBean){
			final PartidaHolder h=(PartidaHolder)holder;
			actualizarPartida((PartidaHolder)holder, (PartidaBean)item);
			// Rows alternate backgrounds by list position, so index 0 gets fondo_b, index 1 gets
			// fondo_a, and so on.
			int fondo=R.drawable.fondo_a;
			if(index%2==0){
				fondo=R.drawable.fondo_b;
			}
			h.getLayout().setBackgroundResource(fondo);
			final int ffondo=fondo;
			// The touch listener highlights the row while pressed and acts on release. It returns
			// false so the long-click listener still receives the gesture.
			h.getLayout().setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						h.getLayout().setBackgroundResource(R.drawable.fondo_c);
					}else if(event.getAction()==MotionEvent.ACTION_UP){
						// A release that ends a long press must not also open the game, so the
						// longPress flag set below suppresses it and is cleared on every release
						// or cancel.
						if(!longPress){
							if(!dialogo){
								PartidasService.mostrarJuego(((PartidaBean) item).getP().getId(), getContext());
							}else{
								if(Contexto.getJuego()!=null){
									Contexto.getJuego().cambiar(((PartidaBean) item).getP().getId(), true, false, false);
								}
							}
						}
						h.getLayout().setBackgroundResource(ffondo);
						longPress=false;
					}else if(event.getAction()==MotionEvent.ACTION_CANCEL){
						h.getLayout().setBackgroundResource(ffondo);
						longPress=false;
					}
					return false;
				}
			});
			// Consuming the long click with true prevents a normal click, and the short vibration
			// signals that the options menu is opening.
			h.getLayout().setOnLongClickListener(new View.OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	longPress=true;
			        Utils.vibrar(getContext(), 50);
			        mostrarOpcionesPartida((PartidaBean)item);
					return true;
				}
			});
		}else if(item instanceof Pie){
			PieHolder h=(PieHolder)holder;
			// The footer text is the group's count followed by a localized suffix.
			h.getInfo().setText(""+((Pie)item).getCount()+getContext().getString(R.string.partidasPie));
		}
		return holder.getLayout();
	}

	/**
	 * Deletes every finished game from the service map, the stored game and its messages. It scans
	 * from just after the finished header up to, but not including, the last list item.
	 */
	public void eliminaFinalizadas(){
		int cabecera=getCabeceraIndex(FINALIZADAS);
		Item item;
		PartidaJSON partidaQuitada;
		for(int i=cabecera+1;i<getCount()-1;i++){
			item=getItem(i);
			if(item instanceof PartidaBean){
				partidaQuitada=PartidasService.getPartidas().remove(((PartidaBean)item).getP().getId());
				new Partida(partidaQuitada).delete();
				Mensaje.deleteByPartida(partidaQuitada.getId());
				remove(item);
				// remove shifts the following items up, so the index is stepped back to examine
				// the item that moved into this position.
				i--;
			}
		}
		pieFin.setCount(0);
		this.notifyDataSetChanged();
	}
	
	private void mostrarOpcionesPartida(final PartidaBean partida){
		// The clone option is only offered when the game has more than one player. The array
		// positions match the OPCION constants, because the dialog reports the chosen position.
		if(partida.getP().getJugadores().size()>1){
			opciones=new String[4];
			opciones[OPCION_VER_MENSAJES]=getContext().getString(R.string.verMensajes);
			opciones[OPCION_ABANDONAR]=getContext().getString(R.string.abandonarPartida);
			opciones[OPCION_ERROR]=getContext().getString(R.string.enviarError);
			opciones[OPCION_CLONAR]=getContext().getString(R.string.clonarPartida);
		}else{
			opciones=new String[3];
			opciones[OPCION_VER_MENSAJES]=getContext().getString(R.string.verMensajes);
			opciones[OPCION_ABANDONAR]=getContext().getString(R.string.abandonarPartida);
			opciones[OPCION_ERROR]=getContext().getString(R.string.enviarError);
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(R.string.selecciona));
		builder.setItems(opciones, new DialogInterface.OnClickListener() {
			@Override
				public void onClick(DialogInterface dialog, int item){
				onSeleccionarOpcion(item, partida);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void onSeleccionarOpcion(int item,final PartidaBean partida){
			switch(item){
			case OPCION_VER_MENSAJES:
				PartidasService.mostrarMensajes(partida.getP().getId(), getContext());
				break;
			case OPCION_ABANDONAR:
				Utils.mostrarAlertSiNoOnClick((Activity)getContext(), getContext().getString(R.string.seguro), new DialogInterface.OnClickListener() {
					@Override
							public void onClick(DialogInterface dialog, int which) {
							new TareaAbandonarPartida((Activity)getContext()).execute(partida.getP());
						}
					}, new DialogInterface.OnClickListener() {
						@Override
					public void onClick(DialogInterface dialog, int which) {
						
						}
					});
				break;
			case OPCION_ERROR:
				EnviarError error=new EnviarError(partida.getP().getId());
				error.mostrar((Activity)getContext());
				break;
			case OPCION_CLONAR:
				// Cloning copies each player with clone() and starts a new game with the same
				// number of rounds and timeout.
				List<JugadorJSON> j=new ArrayList<JugadorJSON>(partida.getP().getJugadores().size());
				for(JugadorJSON jj:partida.getP().getJugadores()){
					j.add(jj.clone());
				}
				new TareaCrearPartida((Activity)getContext(), null, partida.getP().getRondas(), partida.getP().getTimeOut()).execute(j);
			}
	}
	
	/**
	 * Fills one player row. INVISIBLE keeps the turn marker's space so columns stay aligned, and
	 * the row is made visible again because a recycled view may have hidden it.
	 */
	private void actualizarJugador(TextView txtNombre,ImageView img,TextView cartas,TextView puntos,TableRow row,String nombre,JugadorJSON jugador,boolean turno){
		txtNombre.setText(nombre);
		if(turno){
			img.setVisibility(View.VISIBLE);
		}else{
			img.setVisibility(View.INVISIBLE);
		}
		cartas.setText(String.valueOf(jugador.getCartas().size()));
		puntos.setText(String.valueOf(jugador.getPuntos()));
		row.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Collects the games of one group by walking from its header until the next header, skipping
	 * the footer. For example, with two finished games it returns those two beans.
	 */
	public List<PartidaBean> getItemsByCabecera(int cabecera){
		int index=getCabeceraIndex(cabecera);
		boolean ok=false;
		Item it;
		List<PartidaBean> res=new ArrayList<PartidaBean>();
		for(int i=index+1;i<getCount() && !ok;i++){
			it=getItem(i);
			if(it instanceof Cabecera){
				ok=true;
			}else if(it instanceof PartidaBean){
				res.add((PartidaBean)it);
			}
		}
		return res;
	}
	
	/**
	 * Player names come from the bean's name list, read at the same index as the game's player
	 * list. Only the first four players have rows.
	 */
	public void actualizarPartida(PartidaHolder h,PartidaBean partida){
		JugadorJSON jugador;
		String nombre;
		for(int i=0;i<partida.getP().getJugadores().size();i++){
			jugador=partida.getP().getJugadores().get(i);
			nombre=partida.getJugadores().get(i);
			switch(i){
			case 0:
				actualizarJugador(h.getTxtJ1(), h.getImgJ1(), h.getTxtCartasJ1(), h.getTxtPuntosJ1(), h.getRow1(), nombre,jugador,partida.getP().isTurno(jugador.getId()));
				break;
			case 1:
				actualizarJugador(h.getTxtJ2(), h.getImgJ2(), h.getTxtCartasJ2(), h.getTxtPuntosJ2(), h.getRow2(), nombre,jugador,partida.getP().isTurno(jugador.getId()));
				break;
			case 2:
				actualizarJugador(h.getTxtJ3(), h.getImgJ3(), h.getTxtCartasJ3(), h.getTxtPuntosJ3(), h.getRow3(), nombre,jugador,partida.getP().isTurno(jugador.getId()));
				break;
			case 3:
				actualizarJugador(h.getTxtJ4(), h.getImgJ4(), h.getTxtCartasJ4(), h.getTxtPuntosJ4(), h.getRow4(), nombre,jugador,partida.getP().isTurno(jugador.getId()));
				break;
			}
		}
		// Hides the rows not used by this game: with two players, rows 3 and 4 become GONE.
		for(int e=partida.getP().getJugadores().size();e<4;e++){
			switch(e){
			case 0:
				h.getRow1().setVisibility(View.GONE);
				break;
			case 1:
				h.getRow2().setVisibility(View.GONE);
				break;
			case 2:
				h.getRow3().setVisibility(View.GONE);
				break;
			case 3:
				h.getRow4().setVisibility(View.GONE);
				break;
			}
		}
		// The date is built from getTiempo() as epoch milliseconds, and the round shows as
		// current/total, for example "3/5".
		h.getTxtFecha().setText(Utils.formatearFechaHora(new Date(partida.getP().getTiempo())));
		h.getTxtRonda().setText(""+partida.getP().getRonda()+"/"+partida.getP().getRondas());
		// A positive unread count gets the circular badge background. Zero clears the background
		// so a recycled row loses any earlier badge.
		if(partida.getMensajes()>0){
			h.getTxtMensajes().setBackgroundResource(R.drawable.circulo_msg);
			h.getTxtMensajes().setText(" "+partida.getMensajes()+" ");
		}else{
			h.getTxtMensajes().setBackgroundDrawable(null);
			h.getTxtMensajes().setText("0");
		}
	}
	
	/**
	 * Inserts the game directly below its group's header, so the newest game appears first, and
	 * increments that group's footer. If no header has the id, nothing is inserted but the list is
	 * still refreshed.
	 */
	public void addIn(int cabecera,PartidaJSON p){
		boolean ok=false;
		Item item;
		for(int i=0;i<getCount() && !ok;i++){
			item=getItem(i);
			if(item instanceof Cabecera){
				if(((Cabecera)item).getId()==cabecera){
					insert(new PartidaBean(p),i+1);
					sumarPie(((Cabecera)item).getId());
					ok=true;
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the position of the header with this id, or -1 when there is none.
	 */
	public int getCabeceraIndex(int cabecera){
		Item item;
		for(int i=0;i<getCount();i++){
			item=getItem(i);
			if(item instanceof Cabecera){
				if(((Cabecera)item).getId()==cabecera){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Ids other than the three group constants are ignored.
	 */
	public void sumarPie(int cab){
		if(cab==TU_TURNO){
			pieTurno.setCount(pieTurno.getCount()+1);
		}else if(cab==PARTIDAS){
			piePartidas.setCount(piePartidas.getCount()+1);
		}else if(cab==FINALIZADAS){
			pieFin.setCount(pieFin.getCount()+1);
		}
	}
	
	public void restarPie(int cab){
		if(cab==TU_TURNO){
			pieTurno.setCount(pieTurno.getCount()-1);
		}else if(cab==PARTIDAS){
			piePartidas.setCount(piePartidas.getCount()-1);
		}else if(cab==FINALIZADAS){
			pieFin.setCount(pieFin.getCount()-1);
		}
	}
	
	public void addPartida(PartidaJSON p){
		addPartida(p,true);
	}
	
	/**
	 * The group is decided from the incoming game data, while existeYborra decrements the footer
	 * of the group the old copy was counted in. This lets a game move between groups with both
	 * counters kept correct.
	 */
	public void addPartida(PartidaJSON p,boolean borrar){
		int cabecera=getCabeceraByPartida(p);
		if(borrar){
			existeYborra(p);
		}
		addIn(cabecera, p); 
	}
	
	/**
	 * Finished takes precedence over turn: a finished game whose turn is the current user's still
	 * goes to FINALIZADAS.
	 */
	public int getCabeceraByPartida(PartidaJSON p){
		int cabecera=PARTIDAS;
		if(p.getTurno().getId()==Usuario.get().getCod()){
			cabecera=TU_TURNO;
		}
		if(p.isFinalizada()){
			cabecera=FINALIZADAS;
		}
		return cabecera;
	}
	
	/**
	 * Removes only the first row with the same game id and reports whether one was found. It does
	 * not notify the adapter, which is left to the caller or to addIn.
	 */
	public boolean existeYborra(PartidaJSON p){
		Item it;
		for(int i=0;i<getCount();i++){
			it=getItem(i);
			if(it instanceof PartidaBean){
				if(((PartidaBean)it).getP().getId()==p.getId()){
					restarPie(getCabeceraByPartida(((PartidaBean)it).getP()));
					remove(it);
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean actualizarMensajes(long partida,int count){
		Item it;
		for(int i=0;i<getCount();i++){
			it=getItem(i);
			if(it instanceof PartidaBean){
				if(((PartidaBean)it).getP().getId()==partida){
					// A count of zero resets the badge; any other count reloads the stored unread
					// ones, which already hold the new messages (a row re-added by the same poll
					// has counted them too). The adapter is not notified here.
					if(count==0){
						((PartidaBean)it).setMensajes(count);
					}else{
						((PartidaBean)it).setMensajes(Mensaje.getNoLeidosByPartida(partida));
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * When true, tapping a game switches the game already shown through Contexto instead of
	 * opening a new game screen.
	 */
	public boolean isDialogo() {
		return dialogo;
	}

	public void setDialogo(boolean dialogo) {
		this.dialogo = dialogo;
	}

}
