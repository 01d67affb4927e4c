/*
 * Builds and posts status-bar notifications for the player's turn, moves in games and new
 * messages, each shown only if its option is on. Each kind uses its own fixed notification id and
 * request code (turn 2, move 1, message 3), so a new notification replaces the previous one of the
 * same kind instead of adding another. When a game or games list screen exists, a tap opens the
 * game or messages screen with the game id as an extra; otherwise it opens LoginActivity. A count
 * of 1 picks singular text; any other count is inserted into plural text.
 */
package com.game.lastcard.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.game.lastcard.Contexto;
import com.game.lastcard.JuegoActivity;
import com.game.lastcard.LoginActivity;
import com.game.lastcard.MensajesActivity;
import com.game.lastcard.R;
import com.game.lastcard.bean.Opciones;

public class NotificacionService{
	public static final String PARAM_MENSAJE = "mensaje";
	public static final String PARAM_TURNO = "turno";
	public static final String PARAM_CONTEXTO = "contexto";
	public static final int ID = 1;
	public static final int NOTIFIACION_TURNO = 2;
	public static final int NOTIFIACION_EVENTO = 1;
	public static final int NOTIFIACION_MENSAJE = 3;
	public static final int TIMEOUT_SERVICIO = 1;
	
	/**
	 * turnos is the number of games waiting for the player's turn and selects the wording. turno
	 * is the game id passed to the opened screen under PARAM_TURNO.
	 */
	public static void crearNotificacionTurno(Context contexto, int turnos, long turno){
		Log.d("LastCard", "Creamos notificacion");
		Opciones o = Contexto.getOpciones(contexto);
		if(o.isNotTurno()){
			final NotificationManager manger = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE); 
			
			Notification notification = new Notification(R.drawable.icon, contexto.getString(R.string.tuTurnoNot), 
					System.currentTimeMillis());
			Intent toLaunch = new Intent(contexto.getApplicationContext(), LoginActivity.class);
			// If any game screen is alive, the tap goes straight to the game. Otherwise the app
			// starts again from login.
			if(Contexto.getJuego() != null || Contexto.getPartidas() != null){
				toLaunch = new Intent(contexto.getApplicationContext(), JuegoActivity.class);
			}
			toLaunch.putExtra(PARAM_TURNO, turno);
			toLaunch.setAction(Intent.ACTION_MAIN);
			toLaunch.addCategory(Intent.CATEGORY_LAUNCHER);
			// CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target, closing
			// screens above it, instead of stacking a new one.
			toLaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    // FLAG_UPDATE_CURRENT replaces the extras of a pending intent already held under this
		    // request code, so the tap opens the latest game id.
		    PendingIntent contentIntent = PendingIntent.getActivity(contexto, NOTIFIACION_TURNO, toLaunch, PendingIntent.FLAG_UPDATE_CURRENT); 
		    if(turnos == 1){
		    	notification.setLatestEventInfo(contexto, contexto.getString(R.string.tuTurnoNot), contexto.getString(R.string.tuTurnoDesc), contentIntent);
		    }else{
			    // For example, turnos = 3 gives tuTurnosDesc1 + "3" + tuTurnosDesc2.
			    notification.setLatestEventInfo(contexto, contexto.getString(R.string.tuTurnoNot), contexto.getString(R.string.tuTurnosDesc1)+turnos+contexto.getString(R.string.tuTurnosDesc2), contentIntent);
			}
			// Assigning the flags replaces any earlier ones, and auto-cancel removes the
			// notification when it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			if(o.isNotTurnoVibrar())
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			// The tone option is a string parsed as a URI.
			notification.sound = Uri.parse(o.getNotTurnoTono());
			manger.notify(NOTIFIACION_TURNO, notification); 			
		}		
	}
	
	/**
	 * Same pattern as the turn notification. The game id also goes under PARAM_TURNO, so the game
	 * screen opens that game.
	 */
	public static void crearNotificacionEvento(Context contexto, int eventos, long partida){
		Log.d("LastCard", "Creamos notificacion");
		Opciones o = Contexto.getOpciones(contexto);
		if(o.isNotEventos()){
			final NotificationManager manger = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE); 
			
			Notification notification = new Notification(R.drawable.icon, contexto.getString(R.string.movimientoNuevo), 
					System.currentTimeMillis());
			Intent toLaunch = new Intent(contexto.getApplicationContext(), LoginActivity.class);
			if(Contexto.getJuego()!= null || Contexto.getPartidas()!= null){
				toLaunch = new Intent(contexto.getApplicationContext(), JuegoActivity.class);
			}
			toLaunch.putExtra(PARAM_TURNO, partida);
			toLaunch.setAction(Intent.ACTION_MAIN);
			toLaunch.addCategory(Intent.CATEGORY_LAUNCHER);
			toLaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    PendingIntent contentIntent = PendingIntent.getActivity(contexto, NOTIFIACION_EVENTO, toLaunch, PendingIntent.FLAG_UPDATE_CURRENT); 
		    if(eventos == 1){
		    	notification.setLatestEventInfo(contexto, contexto.getString(R.string.movimientos), contexto.getString(R.string.movimientosDesc), contentIntent);
		    }else{
		    	notification.setLatestEventInfo(contexto, contexto.getString(R.string.movimientos), contexto.getString(R.string.movimientosDesc1)+eventos+contexto.getString(R.string.movimientosDesc2), contentIntent);
		    }
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			if(o.isNotEventosVibrar())
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.sound = Uri.parse(o.getNotEventosTono());
			
			manger.notify(NOTIFIACION_EVENTO, notification);
		}
	}
	
	/**
	 * Opens the messages screen for the game of the latest message. If that screen already exists,
	 * it is also pointed at this game before any tap.
	 */
	public static void crearNotificacionMensaje(Context contexto, int mensajes, long partida){
		Log.d("LastCard", "Creamos notificacion");
		Opciones o = Contexto.getOpciones(contexto);
		if(o.isNotMsg()){
			final NotificationManager manger = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE); 
			
			Notification notification = new Notification(R.drawable.icon_mensaje, contexto.getString(R.string.nuevoMensaje), 
					System.currentTimeMillis());
			
			Intent toLaunch = new Intent(contexto.getApplicationContext(), LoginActivity.class);
			if(Contexto.getJuego() != null || Contexto.getPartidas()!= null){
				toLaunch = new Intent(contexto.getApplicationContext(), MensajesActivity.class);
			}
			
			if(Contexto.getMensajes() != null)Contexto.getMensajes().setId(partida);
			toLaunch.putExtra(PARAM_MENSAJE, partida);
			toLaunch.setAction(Intent.ACTION_MAIN);
			toLaunch.addCategory(Intent.CATEGORY_LAUNCHER);
			toLaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    PendingIntent contentIntent = PendingIntent.getActivity(contexto, NOTIFIACION_MENSAJE, toLaunch, PendingIntent.FLAG_UPDATE_CURRENT); 
			
		    if(mensajes == 1){
		    	notification.setLatestEventInfo(contexto, contexto.getString(R.string.mensajes), contexto.getString(R.string.mensajesDesc), contentIntent);
		    }else{
		    	// Here the count comes before the text, as in "5" + mensajesDesc1.
		    	notification.setLatestEventInfo(contexto, contexto.getString(R.string.mensajes), mensajes+contexto.getString(R.string.mensajesDesc1), contentIntent);
		    }
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			if(o.isNotMsgVibrar())
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			
			notification.sound = Uri.parse(o.getNotMsgTono());
			
			manger.notify(NOTIFIACION_MENSAJE, notification); 
		}
	}
	
	public static void borrarNotificaciones(Context contexto){
		// Cancels every notification this app has posted, of all three kinds.
		NotificationManager manager = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

}
