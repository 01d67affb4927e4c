package inicio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.lastcard.Contexto;
import com.game.lastcard.LoginActivity;
import com.game.lastcard.dao.LastCardBD;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.service.PartidasService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.engine.Engine;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorLastCard;

/**
 * El telefono y el usuario: lanza la app bajo Robolectric, hace lo que haria un dedo (escribir,
 * tocar, mantener, atras, tocar y arrastrar en la mesa) y lee lo que muestra la pantalla.
 */
public class Telefono {
	private static ServidorLastCard servidor;
	private final List<ActivityController<? extends Activity>> pila = new ArrayList<ActivityController<? extends Activity>>();
	private Toast ultimoToast;
	private List<Notification> avisos = new ArrayList<Notification>();
	private boolean fuera;

	/** Arranca (una vez por proceso) el servidor de pruebas y apunta la app a el. */
	public static ServidorLastCard servidor() {
		if (servidor == null && System.getProperty("lastcard.puerto") == null) {
			servidor = new ServidorLastCard(0);
			System.setProperty("lastcard.ip", "127.0.0.1");
			System.setProperty("lastcard.puerto", String.valueOf(servidor.iniciar()));
		}
		return servidor;
	}

	/** Un telefono recien encendido: la app sin nada en memoria ni en su base de datos. */
	public Telefono() {
		EstadoService.parar();
		Contexto.limpiarPartidas();
		Contexto.limpiarJuego();
		Contexto.limpiarMensajes();
		PartidasService.getPartidas().clear();
		new LastCardBD(app());
		try {
			java.lang.reflect.Field f = Contexto.class.getDeclaredField("notificaciones");
			f.setAccessible(true);
			f.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Lanza la app desde su icono: la trae delante si sigue viva, o la abre de nuevo. */
	public Telefono lanzar() {
		servidor();
		if (!pila.isEmpty()) {
			if (fuera) pila.get(pila.size() - 1).start().resume();
			fuera = false;
			return esperar(1);
		}
		Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		abrir(i != null ? i : new Intent(app(), LoginActivity.class));
		return esperar(1);
	}

	@SuppressWarnings("unchecked")
	private void abrir(Intent i) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
			if (!pila.isEmpty() && !fuera) pila.get(pila.size() - 1).pause().stop();
			// Una actividad abierta desde fuera (una notificacion) trae la app delante
			fuera = false;
			pila.add(Robolectric.buildActivity(c, i).setup());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Deja correr el looper principal, los hilos de la app y el motor durante unos segundos. */
	public Telefono esperar(double segundos) {
		long fin = System.currentTimeMillis() + (long) (segundos * 1000);
		do {
			paso();
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		} while (System.currentTimeMillis() < fin);
		return this;
	}

	private void paso() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (i.getComponent() != null) abrir(i);
		}
		for (int n = pila.size() - 1; n >= 0; n--) {
			ActivityController<? extends Activity> c = pila.get(n);
			if (c.get().isFinishing()) {
				pila.remove(n);
				if (n == pila.size() && n > 0) pila.get(n - 1).start().resume();
				c.pause().stop().destroy();
			}
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != ultimoToast) {
			ultimoToast = ShadowToast.getLatestToast();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Cada notificacion nueva en la barra, una vez
		List<Notification> l = shadowOf(barra()).getAllNotifications();
		for (Notification n : l)
			if (!avisos.contains(n)) System.out.println("notificacion: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		avisos = l;
	}

	private NotificationManager barra() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public Activity actividad() {
		return pila.isEmpty() ? null : pila.get(pila.size() - 1).get();
	}

	/** La ventana de arriba: el dialogo abierto o la actividad. */
	public View ventana() {
		Dialog d = dialogo();
		return (d != null ? d.getWindow() : actividad().getWindow()).getDecorView();
	}

	/** El ultimo dialogo abierto de la actividad de arriba, o null. */
	public Dialog dialogo() {
		List<Dialog> l = ShadowDialog.getShownDialogs();
		for (int n = l.size() - 1; n >= 0; n--) {
			Context c = l.get(n).getContext();
			while (c instanceof android.content.ContextWrapper && !(c instanceof Activity))
				c = ((android.content.ContextWrapper) c).getBaseContext();
			if (l.get(n).isShowing() && c == actividad()) return l.get(n);
		}
		return null;
	}

	/** Una vista por el nombre de su id o por su texto; nombre@k es la k-esima con ese nombre, nombre#n su n-esima hija que se toca. */
	public View vista(String nombre) {
		Matcher m = Pattern.compile("(.*?)(?:@(\\d+))?(?:#(\\d+))?").matcher(nombre);
		m.matches();
		List<View> l = buscar(ventana(), m.group(1), View.class, new ArrayList<View>());
		int k = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
		if (l.size() < k) throw new IllegalArgumentException("no se ve " + nombre);
		if (m.group(3) == null) return l.get(k - 1);
		List<View> hijas = new ArrayList<View>();
		tocables((ViewGroup) l.get(k - 1), hijas);
		return hijas.get(Integer.parseInt(m.group(3)) - 1);
	}

	private void tocables(ViewGroup g, List<View> l) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View h = g.getChildAt(i);
			if (h.isClickable()) l.add(h);
			else if (h instanceof ViewGroup) tocables((ViewGroup) h, l);
		}
	}

	/** Las vistas visibles de la clase con ese nombre de id o texto (o todas, si es null), en el orden de la pantalla. */
	private List<View> buscar(View v, String nombre, Class<?> clase, List<View> l) {
		if (!v.isShown()) return l;
		if (clase.isInstance(v) && (nombre == null || nombre.equals(idNombre(v)) || (v instanceof TextView && nombre.equals(((TextView) v).getText().toString())))) l.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) buscar(((ViewGroup) v).getChildAt(i), nombre, clase, l);
		return l;
	}

	private String idNombre(View v) {
		try {
			return v.getId() > 0 && !"android".equals(v.getResources().getResourcePackageName(v.getId())) ? v.getResources().getResourceEntryName(v.getId()) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public Telefono escribir(String nombre, String texto) {
		((TextView) buscar(ventana(), nombre, android.widget.EditText.class, new ArrayList<View>()).get(0)).setText(texto);
		return esperar(0.2);
	}

	public Telefono tocar(String nombre) {
		return pulsar(vista(nombre), 0);
	}

	public Telefono mantener(String nombre) {
		return pulsar(vista(nombre), 1);
	}

	/** Un dedo sobre la vista: abajo, un rato y arriba, en el centro de la vista y desde la raiz. */
	private Telefono pulsar(View v, double segundos) {
		if (v.getWidth() == 0) {
			if (segundos > 0) v.performLongClick(); else v.performClick();
			return esperar(1);
		}
		int[] p = new int[2];
		v.getLocationInWindow(p);
		View raiz = v.getRootView();
		float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
		evento(raiz, MotionEvent.ACTION_DOWN, x, y);
		esperar(segundos);
		evento(raiz, MotionEvent.ACTION_UP, x, y);
		return esperar(1);
	}

	private void evento(View v, int accion, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, accion, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	public Telefono menu(String id) {
		shadowOf(actividad()).clickMenuItem(app().getResources().getIdentifier(id, "id", app().getPackageName()));
		return esperar(1);
	}

	/** El boton de inicio: la app sigue viva, pero no esta delante. */
	public Telefono inicio() {
		fuera = true;
		pila.get(pila.size() - 1).pause().stop();
		return esperar(1);
	}

	/** Sin red (y sin servidor al alcance, si es el suyo) o con ella otra vez. */
	public Telefono red(boolean hay) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(hay ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
		if (servidor() != null) { if (hay) servidor().iniciar(); else servidor().parar(); }
		return esperar(1);
	}

	/** Desliza la lista de la pantalla casi una pantalla abajo o arriba. */
	public Telefono desplazar(boolean abajo) {
		List<View> l = buscar(ventana(), null, AbsListView.class, new ArrayList<View>());
		if (l.isEmpty()) throw new IllegalStateException("no hay ninguna lista");
		((AbsListView) l.get(0)).scrollListBy((abajo ? 3 : -3) * l.get(0).getHeight() / 4);
		return esperar(0.5);
	}

	public Telefono atras() {
		if (dialogo() != null) dialogo().onBackPressed();
		else actividad().onBackPressed();
		return esperar(1);
	}

	/** Un toque en la mesa, en coordenadas de la camara: abajo y arriba en el mismo punto. */
	public Telefono mesa(float x, float y) {
		View r = actividad().findViewById(com.game.lastcard.R.id.idRender);
		evento(r, MotionEvent.ACTION_DOWN, x, y);
		esperar(0.1);
		evento(r, MotionEvent.ACTION_UP, x, y);
		return esperar(1);
	}

	public Telefono arrastrar(float x1, float y1, float x2, float y2) {
		View r = actividad().findViewById(com.game.lastcard.R.id.idRender);
		evento(r, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) {
			esperar(0.03);
			evento(r, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		}
		evento(r, MotionEvent.ACTION_UP, x2, y2);
		return esperar(1);
	}

	/** Abre la ultima notificacion, como al tocarla en la barra. */
	public Telefono notificacion() throws Exception {
		StatusBarNotification ultima = null;
		for (StatusBarNotification n : shadowOf(barra()).getActiveNotifications())
			if (ultima == null || n.getNotification().when >= ultima.getNotification().when) ultima = n;
		if (ultima == null) throw new IllegalStateException("no hay ninguna notificacion");
		// Al tocarla se quita de la barra, si es de las que se quitan solas
		if ((ultima.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) barra().cancel(ultima.getTag(), ultima.getId());
		ultima.getNotification().contentIntent.send();
		return esperar(1);
	}

	/** Un mensaje push que llega al telefono. */
	public Telefono push(String texto) {
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName()).putExtra("parametro", texto));
		return esperar(1);
	}

	/** Lo que muestra la pantalla: la actividad, sus vistas con id o texto, el dialogo y la mesa. */
	public String pantalla() {
		if (actividad() == null || fuera) return "[app cerrada]\n";
		StringBuilder s = new StringBuilder("[" + actividad().getClass().getSimpleName() + "]\n");
		if (dialogo() != null) s.append("dialogo:\n");
		describir(ventana(), s);
		if (dialogo() == null && actividad() instanceof org.andengine.ui.activity.SimpleLayoutGameActivity)
			for (String l : Engine.listarVisibles()) s.append("  ").append(l).append('\n');
		return s.toString();
	}

	private void describir(View v, StringBuilder s) {
		if (!v.isShown()) return;
		String id = idNombre(v);
		String texto = v instanceof TextView ? ((TextView) v).getText().toString() : "";
		if (v instanceof CompoundButton) texto += ((CompoundButton) v).isChecked() ? " [x]" : " [ ]";
		// El dibujo de una imagen, por el nombre de su recurso
		int r = v instanceof ImageView && ((ImageView) v).getDrawable() != null ? shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() : 0;
		if (id != null || texto.length() > 0 || r > 0) s.append("  ").append(id == null ? "-" : id).append(texto.length() > 0 ? " \"" + texto + "\"" : "")
				.append(r > 0 ? " @drawable/" + v.getResources().getResourceEntryName(r) : "").append(v.isEnabled() ? "" : " (desactivada)").append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describir(((ViewGroup) v).getChildAt(i), s);
	}
}
