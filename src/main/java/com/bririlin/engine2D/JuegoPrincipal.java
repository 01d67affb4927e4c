/*
 * Android game activity base on AndEngine that sets up a landscape camera, an optional Box2D world
 * and a splash layout, then builds one scene whose content is swapped between Pantalla screens
 * kept in a map by ID. Startup follows the engine's callback order: onCreateEngineOptions runs the
 * iniciar hook and builds options, onSetContentView shows splash images, onCreateResources calls
 * cargarFactory and starts fonts, textures and sounds, and onCreateScene takes the main screen
 * from cargarPantallas and registers per-frame handlers. Touch, scroll, pinch zoom, gestures,
 * accelerometer, physics contacts and frame updates are all forwarded to pantallaActual. That
 * field is nulled while a screen change is pending, so every forwarder checks it for null first.
 */
package com.bririlin.engine2D;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.bririlin.Factory.Fuente;
import com.bririlin.Factory.Sonido;
import com.bririlin.Factory.Textura;
import com.bririlin.R;
import com.bririlin.config.Opciones;
import com.bririlin.config.Preferencia;
import com.bririlin.config.Puntuaciones;
import com.bririlin.interfaces.IGestos;
import com.bririlin.interfaces.ILayoutLoader;
import com.bririlin.interfaces.IMover;
import com.bririlin.interfaces.IMoverObjeto;
import com.bririlin.interfaces.IZoom;
import com.bririlin.interfaces.IZoomObjeto;
import com.bririlin.interfaces.Juego;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuartInOut;

/**
 * Abstract base a game extends: the hooks from Juego (cargarFactory, cargarPantallas, iniciar,
 * cargaCompleta, onTocar, tienePuntuaciones, tieneHUD) are stubbed at the end of the class and
 * meant to be overridden. It registers itself as listener for scene touches, acceleration, scroll
 * and pinch detectors.
 */
public abstract class JuegoPrincipal extends SimpleLayoutGameActivity implements Juego, Scene.IOnSceneTouchListener,
		IAccelerationListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener,
		IGestos, IMover, IZoom {
	
	/**
	 * Static, so shared by every instance; the static block sets 800x480, and
	 * onCreateEngineOptions sets them again and may widen the width, which getWidth, getHeight and
	 * centrar then use.
	 */
	protected static int CAMERA_WIDTH;
	protected static int CAMERA_HEIGHT;
		
	/**
	 * Scroll
	 * 
	 * El scroll es el desplazamiento del mapa mediante barridos horizontales y verticales.
	 */
	private SurfaceScrollDetector scroll;
	
	/**
	 * ZoomFactor
	 * 
	 * Nivel del zoom en la escena.
	 */
	private float zoomFactor = 1;
	
	/**
	 * Created in onCreateEngineOptions and handed to iniciar before anything reads it;
	 * onSetContentView and onBackPressed depend on it being set by then.
	 */
	private Opciones opciones;
	
	/**
	 * Pantallas
	 * 
	 * El modelo de juego contempla pantallas en lugar de escenas.
	 * Así podremos realizar pantallas estáticas, con scroll, etc.
	 */
	private HashMap<Integer, Pantalla> pantallas;
	
	/**
	 * PantallaActual
	 * 
	 * En cada momento la pantalla actual será la que se visualice y pueda ser utilizada por el usuario
	 */
	protected Pantalla pantallaActual;
	
	/**
	 * PantallaPrincipal
	 * 
	 * Esta es la principal, por al cual se inicia el juego.
	 */
	private Pantalla pantallaPrincipal;
	
	/**
	 * Zoom
	 * 
	 * Detector del gesto de zoom.
	 */
	private PinchZoomDetector zoom;
	
	/**
	 * Texturas
	 * 
	 * Contendrá todas las texturas del juego
	 */
	protected Textura texturas;
	
	/**
	 * Fisica
	 * 
	 * Motor de físicas
	 */
	private PhysicsWorld fisicas;
	
	/**
	 * Puntuaciones
	 * 
	 * Control de puntuaciones.
	 */
	protected Puntuaciones puntuaciones;
	
	/**
	 * BloquearScroll
	 * 
	 * Bloquea el scroll, por ejemplo mientras se mueve un objeto.
	 */
	private boolean bloquearScroll = false;
	
	/**
	 * BloquearZoom
	 * 
	 * Cuando se esté realizando alguna acción de zoom sobre un objeto.
	 */
	private boolean bloquearZoom = false;
	
	/**
	 * Fuentes del juego
	 * 
	 * Gestiona las fuentes.
	 */
	protected Fuente fuentes;
	
	/**
	 * FuentesSonido
	 * 
	 * Gestiona los sonidos.
	 */
	protected Sonido sonidos;
	
	/**
	 * Alerta
	 * 
	 * Último diálogo de alerta mostrado.
	 */
	private Dialog alerta;
	
	/**
	 * Util
	 * 
	 * Una instancia general para cualquier método útil.
	 */
	private static MathUtils utils = new MathUtils();
	
	/**
	 * Puntero
	 * 
	 * El puntero del juego
	 */
	private Shape puntero;

	/**
	 * Entity the SmoothCamera chases; while non-null, Update calls onSeguir on the current screen
	 * each frame.
	 */
	private Entity chase;
	
	/**
	 * Helper entity moved by camera animation modifiers; animarCamara attaches it and makes the
	 * camera chase it.
	 */
	private Entity animCamara = new Entity();
	
	/**
	 * True from animarCamara until cancelarAnimacionCamara's update-thread runnable clears it.
	 */
	private boolean animandoCamara = false;
	
	/**
	 * Object being dragged; while non-null, single-finger MOVE events reposition it and an UP
	 * event ends the drag.
	 */
	private IMoverObjeto objetoMover;
	
	/**
	 * Object receiving pinch zoom instead of the camera, set by zoomObjeto and cleared in
	 * onZoomFin.
	 */
	private IZoomObjeto objetoZoom;
	
	/**
	 * Base factor given to zoomObjeto and passed with each pinch factor to objetoZoom.setZoom.
	 */
	private float objetoZoomFactor;
	
	/**
	 * Wall-clock milliseconds of the last onSegundo call; it starts at 0, so the first update
	 * frame fires onSegundo at once.
	 */
	private double segundos;
	
	private Gestos gestos;
	
	/**
	 * Seeded in onCreateScene, so the getInt helpers only work after the scene is created.
	 */
	private Random rnd;
	
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.idRender;
	}
	
	@Override
	protected int getLayoutID() {
		// Layout must contain idRender, idLayout, idCargando, logo, and, quark and fondo, since
		// the splash and layout code looks them up by these IDs and dereferences the results.
		return R.layout.quark;
	}
	
	protected int getIDLayout() {
		return R.id.idLayout;
	}
	
	@Override
	public int getCargandoView() {
		return R.id.idCargando;
	}

	public SurfaceScrollDetector getScroll() {
		return scroll;
	}

	public void setScroll(SurfaceScrollDetector scroll) {
		this.scroll = scroll;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// The screen map is created here, so addPantalla can only be used after engine options are
		// built, e.g. from cargarPantallas.
		pantallas = new HashMap<Integer, Pantalla>();
		
    	Display display = getWindowManager().getDefaultDisplay();
       	@SuppressWarnings("deprecation")
    	int displayWidth = display.getHeight();
        
        @SuppressWarnings("deprecation")
		int displayHeight = display.getWidth();
        
        // Camera size comes from the current statics with the larger side as width: a 480x800 pair
        // becomes an 800 wide, 480 high camera to fit the landscape orientation.
        int height = CAMERA_HEIGHT;
        int width = CAMERA_WIDTH;
        
        if (CAMERA_HEIGHT > CAMERA_WIDTH) {
        	
        	width = CAMERA_HEIGHT;
        	height = CAMERA_WIDTH;
        	
        }
        
        
    	opciones = new Opciones();
    	// The subclass configures opciones here, before fullscreen, physics and logo settings are
    	// read from it.
    	iniciar(opciones);
        // SmoothCamera extends ZoomCamera, which is why later code can cast the engine camera to
        // ZoomCamera for scroll and zoom and to SmoothCamera for chasing.
        SmoothCamera cam = new SmoothCamera(0, 0, width, height, 5000, 5000, 5000);
        
        // The statics are reset after the camera is built and feed only the resolution ratio;
        // outside fullscreen, twice the status bar height is added, e.g. medium density gives 800
        // + 25 * 2 = 850 by 480.
        CAMERA_WIDTH = 800;
        
        if (!opciones.isFullScreen()) {
        	
        	CAMERA_WIDTH += getTitleBarHeight() * 2;
        	
        }
        
		CAMERA_HEIGHT = 480;
        
		if (opciones.isFisicas()) {
			
			// Fixed step world at 30 steps per second with gravity 9.80665 along positive y, which
			// points down the screen in AndEngine, body sleeping off, and 3 velocity and 2
			// position iterations.
			fisicas = new FixedStepPhysicsWorld(30, new Vector2(0, 9.80665f), false, 3, 2);
			
			fisicas.setContinuousPhysics(false);
			fisicas.setAutoClearForces(true);
			// Both listeners read pantallaActual at call time, so contacts and collision filtering
			// follow whichever screen is current.
			fisicas.setContactListener(new ContactoListener());
			fisicas.setContactFilter(new FiltroListener());
			groundBody = fisicas.createBody(new BodyDef());
			
		}
		
		// This local shadows the field; this.opciones is the game configuration, opciones is the
		// engine's options.
		final EngineOptions opciones = new EngineOptions(this.opciones.isFullScreen(), EngineOptions.ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), cam);
		
		// Lets the game configuration adjust the engine options it just received before they are
		// returned.
		this.opciones.cargarOpciones(opciones, this);
		
		// Pinch zoom needs more than one pointer, so multi-touch is always requested here.
		opciones.getTouchOptions().setNeedsMultiTouch(true);
		
		return opciones;
		
	}

	
	
	private int getTitleBarHeight()
	{
		// Maps screen density to a fixed bar height in pixels; densities other than low, medium
		// and high fall back to the medium value of 25.
		int titleBarHeight = 0;
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		int densityDpi = displayMetrics.densityDpi;
		switch (densityDpi)
		{
			case DisplayMetrics.DENSITY_LOW:
				titleBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				titleBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				titleBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
				break;
			default:
				titleBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
				break;
		}
		return titleBarHeight;
	}
	
	@Override
	protected void onSetContentView() {
		
		// Runs after onCreateEngineOptions, so opciones is already available for the logo and
		// background IDs; an ID of 0 leaves that view unchanged.
		super.onSetContentView();
 	
       	if (opciones.getLogoId() != 0) {
        	
	       	ImageView logo = (ImageView) this.findViewById(R.id.logo);
	       	logo.setImageResource(opciones.getLogoId());
        	
        }
        
        if (opciones.getFondoId() != 0) {
        	
        	RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.idLayout);
        	layout.setBackgroundResource(opciones.getFondoId());
        	
        }
		
		// Splash images are made visible now and hidden again by the Cargando handler on the first
		// scene update.
		ImageView and = (ImageView) this.findViewById(R.id.and);
		
		and.setVisibility(View.VISIBLE);
		and.destroyDrawingCache();
		
		ImageView quark = (ImageView) this.findViewById(R.id.quark);
		
		quark.setVisibility(View.VISIBLE);
		quark.destroyDrawingCache();
		
		ImageView logo = (ImageView) this.findViewById(R.id.logo);
		
		logo.setVisibility(View.VISIBLE);
		logo.destroyDrawingCache();

		ImageView fondo = (ImageView) this.findViewById(R.id.fondo);
		
		fondo.setVisibility(View.VISIBLE);
		fondo.destroyDrawingCache();
		
		TextView cargando = (TextView) this.findViewById(getCargandoView());
		
		cargando.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onCreateResources() {
		
		// cargarFactory must assign fuentes, texturas and sonidos, because the lines below call
		// them unconditionally.
		cargarFactory();
		
		// Enabling the vibrator here is what lets vibrar work later.
		enableVibrator();
		enableAccelerationSensor(this);
		
		// Without tienePuntuaciones, puntuaciones stays null and getPuntuaciones returns null.
		if (tienePuntuaciones()) {
			
			puntuaciones = new Puntuaciones(this);
			
		}
		
		fuentes.iniciar(this);
		texturas.iniciarTexturas(this);
		sonidos.iniciarSonido(this);
		sonidos.cargarSonidos();
		
		Preferencia.getPref(this);
		
	}
	
	@Override
	public Scene onCreateScene() {
		
		this.rnd = new Random(System.currentTimeMillis());
		
		// Logs frame rate on every engine update.
		getEngine().registerUpdateHandler(new FPSLogger());
		
		final Scene scene = new Scene();
		
		if (tieneHUD()) {
		
			getEngine().getCamera().setHUD(new HUD());
			
		}
		
		scene.setOnSceneTouchListener(this);
		
		// A 12x12 probe that is never attached here; only its position matters, set by
		// single-finger touches and tested by getColisionPuntero.
		puntero = new Rectangle(0, 0, 12, 12, getVertexBufferObjectManager());
		
		TextView cargando = (TextView) this.findViewById(getCargandoView());
		
		// cargarPantallas must return a non-null main screen, since mostrarPantalla is called on
		// it below; the base version returns null.
		pantallaPrincipal = cargarPantallas();
		pantallaActual = pantallaPrincipal;
		
		// The scene is set before cargaCompleta and the first mostrarPantalla so that
		// getEngine().getScene() inside them returns this scene.
		mEngine.setScene(scene);
		cargaCompleta(scene);
		pantallaPrincipal.mostrarPantalla(scene);
		
		if (fisicas != null) {
		
			// Physics steps as an update handler of the scene, so it advances only while this
			// scene updates.
			getEngine().getScene().registerUpdateHandler(fisicas);
			
		}
		
		getEngine().getScene().registerUpdateHandler(new Update());
		// Area touches reach the topmost entity first.
		getEngine().getScene().setOnAreaTouchTraversalFrontToBack();
		
		// The cargando view was looked up before screens loaded; Cargando is registered only if
		// the layout has that view.
		if (cargando != null) {
			
			getEngine().getScene().registerUpdateHandler(new Cargando());
			
		}
		
		return scene;
		
	}
	
	protected void addPantalla(final Pantalla pantalla) {
		
		// Keyed by the screen's ID; adding a second screen with the same ID replaces the first.
		pantallas.put(pantalla.getID(), pantalla);
		
	}
	
	protected HashMap<Integer, Pantalla> getPantallas() {
		
		return pantallas;
		
	}
	
	/**
	 * mostrarPantalla
	 * 
	 * Mostrar una pantalla determinada.
	 * 
	 * @param pantallaId
	 * ID de la pantalla a mostrar.
	 */
	public void mostrarPantalla(final int pantallaId) {
		
		// Defaults to the update-thread path so the scene is changed between frames.
		mostrarPantalla(pantallaId, true);
		
	}
	
	/**
	 * mostrarPantalla
	 * 
	 * Mostrar una pantalla específica.
	 * 
	 * @param pantallaId
	 * ID de la pantalla a mostrar.
	 * @param updateThread
	 * Si se utilizará unas operaciones para el hilo de actualización.
	 */
	public void mostrarPantalla(final int pantallaId, boolean updateThread) {
		
		// Clearing pantallaActual at once makes every forwarder ignore input, contacts and frame
		// updates until the runnable installs the new screen; the ID must have been added with
		// addPantalla, else p is null and showing it throws.
		final Pantalla pActual = pantallaActual;
		pantallaActual = null;
		
		Runnable r = new Runnable() {
			
			public void run() {
				
				Pantalla p = pantallas.get(pantallaId);
				
				if (pActual != null) {
					
					// The old screen's menu is hidden before the screen itself, and the new screen
					// is set as current only after it is shown.
					pActual.ocultarMenu();
					pActual.ocultarPantalla(getEngine().getScene());
					
				}
				
				p.mostrarPantalla(getEngine().getScene());
				pantallaActual = p;
				
			}
			
		};
		
		// With true the swap is queued for AndEngine's update thread so the scene graph is not
		// changed mid-frame; with false it runs on the calling thread right away.
		if (updateThread) {
			
			this.runOnUpdateThread(r);
			
		} else {
			
			r.run();
			
		}
		
	}
	
	/**
	 * getTexturas
	 * 
	 * El control de las texturas cargadas en memoria y listas para cualquier uso.
	 * 
	 * @return
	 * Texturas del juego.
	 */
	public Textura getTexturas() {
		
		return texturas;
		
	}
	
	/**
	 * getSonidos
	 * 
	 * El control de los sonidos cargados en memoria y listas para su
	 * reproducción.
	 * 
	 * @return
	 * Sonidos del juego.
	 */
	public Sonido getSonidos() {
		
		return sonidos;
		
	}
	
	/**
	 * getFuentes
	 * 
	 * Todas las fuentes del juego.
	 * 
	 * @return
	 * Las fuentes en memoria.
	 */
	public Fuente getFuentes() {
		
		return fuentes;
		
	}
	
	@Override
	public void onBackPressed() {
		
		// With both screens set, back on the main screen either asks to quit or exits, while on
		// another screen it returns to the main screen only if that screen's onBack returns true.
		if (pantallaActual != null && pantallaPrincipal != null) {
			
			if (pantallaActual == pantallaPrincipal) {
				
				// The quit dialog's OK nulls pantallaActual and calls onBackPressed again, which
				// then takes the outer else branch and reaches super.onBackPressed.
				if (opciones.isMostrarSalir()) {
					
					mostrarAlertSalir(false);
					
				} else {
					
					super.onBackPressed();
					
				}
				
			} else {
				
				if (pantallaActual.onBack()) {
					
					mostrarPantalla(pantallaPrincipal.getID());
					
				}
				
			}
			
		} else {
			
			super.onBackPressed();
			
		}
		
	}
	
	public void mostrarAlert(final String mensaje, final String textoOk, final OnClickListener ok, final String textoNok, final OnClickListener nok) {
		
		// Dialogs must be built on the UI thread; the dialog cannot be cancelled, gets a negative
		// button only when nok is non-null, and is kept in alerta so button listeners can hide it.
		runOnUiThread(new Runnable() {
			
			public void run() {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(JuegoPrincipal.this);
				builder.setMessage(mensaje).setCancelable(false).setPositiveButton(textoOk, ok);
						
				if (nok != null) {
					
					builder.setNegativeButton(textoNok, nok);
					
				}
				
				alerta = builder.create();
				alerta.show();
				
			}
		
		});
		
	}
	
	public void mostrarAlert(final String texto) {
		
		// OK simply hides the dialog stored in alerta.
		OnClickListener listenerOK = new OnClickListener() {
			
			public void onClick(final DialogInterface dialog, final int which) {
			
				alerta.hide();
				
			}
			
		};
		
		mostrarAlert(texto, getString(R.string.aceptar), listenerOK, "", null);
		
	}
	
	public void mostrarAlertSalir(final boolean finalizar) {
				
		OnClickListener listenerOK = new OnClickListener() {
			
			public void onClick(final DialogInterface dialog, final int which) {
				
				// Clearing the screen first makes the following onBackPressed skip straight to the
				// activity's default back handling.
				pantallaActual = null;
				
				if (!finalizar) {
					
					onBackPressed();
					
				} else {
					
					// Finishing stops acceleration events before closing the activity.
					disableAccelerationSensor();
					finish();
					
				}
				
			}
			
		};
		
		OnClickListener listenerNOK = new OnClickListener() {
			
			public void onClick(final DialogInterface dialog, final int which) {
			
				alerta.hide();
				
			}
			
		};
		
		String salir = getString(R.string.salir);
		
		String cancelar = getString(R.string.cancelar);
		
		mostrarAlert(salir, getString(R.string.aceptar), listenerOK, cancelar, listenerNOK);
				
	}
	
	public void mostrarToast(final String texto) {
		
		// Toasts are posted to the UI thread so this can be called from the update thread.
		runOnUiThread(new Runnable() {
			
			public void run() {
			
				Toast.makeText(JuegoPrincipal.this, texto, Toast.LENGTH_SHORT).show();
				
			}
			
		});
		
	}
	
	public int getWidth() {
		
		// Returns the width set in onCreateEngineOptions, which may include the added status bar
		// margin.
		return CAMERA_WIDTH;
		
	}
	
	public int getHeight() {
		
		return CAMERA_HEIGHT;
		
	}
	
	public Puntuaciones getPuntuaciones() {
		
		return puntuaciones;
		
	}
	
	public void vibrar (final long tiempo) {
		
		// Duration in milliseconds; depends on enableVibrator from onCreateResources.
		getEngine().vibrate(tiempo);
		
	}
	
	public void finalizar(final boolean alert) {
		
		// Any Throwable from showing the dialog or finishing is caught and only printed.
		try {
			
			if (alert) {
				
				mostrarAlertSalir(true);
				
			} else {
				
				disableAccelerationSensor();
				finish();
				
			}
			
		} catch (Throwable e) {
			
			e.printStackTrace();
			
		}
		
	}
	
	public void setVolumen(final int volumen) {
		
		// The same value is given to both the sound and the music master volume.
		getEngine().getSoundManager().setMasterVolume(volumen);
		getEngine().getMusicManager().setMasterVolume(volumen);
		
	}
	
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		
		// Events arriving during a screen change are dropped.
		if (pantallaActual != null) {
			
			pantallaActual.onAcelerometro(pAccelerationData);
			
		}
		
	}
	
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
		
		
	}
	
	/**
	 * Forwards begin and end contact events to the current screen; pre- and post-solve do nothing.
	 */
	class ContactoListener implements ContactListener {

		@Override
		public void beginContact(final Contact contact) {
			
			if (pantallaActual != null) {
				
				pantallaActual.onIniciarContacto(contact);
				
			}
			
		}

		@Override
		public void endContact(final Contact contact) {
			
			if (pantallaActual != null) {
				
				pantallaActual.onFinalizarContacto(contact);
				
			}
			
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
			
			
			
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
			
			
			
		}
		
	}
	
	class FiltroListener implements ContactFilter {
		
		@Override
		public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
			
			// With no current screen every fixture pair collides; otherwise the screen decides.
			if (pantallaActual != null) {
			
				return pantallaActual.onFiltrarColision(fixtureA, fixtureB);
				
			} 
			
			return true;
			
		}
		
	}
	
	/**
	 * isUnDedo
	 * 
	 * El evento de toque es con un dedo?
	 * 
	 * @param e
	 * El evento toque.
	 * 
	 * @return
	 * Si se ha pulsado con un dedo.
	 */
	private boolean isUnDedo(final TouchEvent e) {
		
		// True only when exactly one pointer is down, so pinches never move the probe or the
		// dragged object.
		return e.getMotionEvent().getPointerCount() == 1;
		
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		
		// Order per event: probe, then zoom or scroll, gestures, dragged object, the onTocar hook
		// and finally the current screen.
		if (isUnDedo(pSceneTouchEvent)) {
			
			puntero.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			
		}
		
		if (zoom != null) {
				
			zoom.onTouchEvent(pSceneTouchEvent);
				
			// While pinching, scrolling is switched off; it is re-enabled only on a later
			// ACTION_DOWN without a pinch, so a finger left after a pinch does not scroll.
			if (zoom.isZooming()) {
		        	
		        if (scroll != null) {
		        	
		        	scroll.setEnabled(false);
		        	
		        }
		        	
			} else {
		        	
		        if (scroll != null && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		        	
		        	scroll.setEnabled(true);
		        	
		        }
		        
		        // bloquearScroll, set while dragging an object, keeps the scroll detector from
		        // receiving events at all.
		        if (scroll != null && !bloquearScroll) {
		        
		        	scroll.onTouchEvent(pSceneTouchEvent);
		        	
		        }
		        	
			}
			
		} else if (scroll != null && !bloquearScroll) {
			
			scroll.onTouchEvent(pSceneTouchEvent);
			
		}
		
		if (gestos != null) {
			
			gestos.onSceneTouchEvent(pScene, pSceneTouchEvent);
			
		}
		
		if (objetoMover != null && isUnDedo(pSceneTouchEvent)) {
			
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				
				objetoMover.setMoverPosicion(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				
				onMover(pSceneTouchEvent);
				
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				
				// The object is kept before clearing it so onFinMover still gets it, while
				// scrolling is unlocked before the callback runs.
				IMoverObjeto objeto = objetoMover;
				cancelarMoverObjeto();
				onFinMover(pSceneTouchEvent, objeto);
				
			}
			
		}
		
		onTocar(pSceneTouchEvent);
		
		if (pantallaActual != null) {
			
			pantallaActual.onTocar(pSceneTouchEvent);
			
		}
		
		// Always true, so the scene treats every touch as handled.
		return true;
		
	}
	
	@Override
	public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX,
			final float pDistanceY) {
		
		
		
	}

	public void onScroll(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		
		final ZoomCamera cam = (ZoomCamera) getEngine().getCamera();
		
		// Offsets are negated so content follows the finger and divided by zoom so movement
		// matches the screen, e.g. a 10 px drag at zoom 2 moves the camera 5 units.
		cam.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
		
		// Durante un cambio de pantalla no hay pantalla actual.
		if (pantallaActual != null) {
			
			pantallaActual.onScrollPantalla();
			
		}
		
	}

	@Override
	public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX,
			final float pDistanceY) {
		
		
		
	}

	@Override
	public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent) {
		
		if (!bloquearZoom) {
		
			// The camera's zoom at pinch start becomes the base, since pinch factors are relative
			// to the gesture's start; a blocked pinch keeps the old base.
			zoomFactor = ((ZoomCamera)getEngine().getCamera()).getZoomFactor();
			
		}
		
		onZoomIni(pTouchEvent);
		
	}

	@Override
	public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
		
		// Camera zoom is base times pinch factor, e.g. base 1.5 and a pinch of 2 gives 3; while an
		// object is being zoomed the camera is left alone.
		if (!bloquearZoom) {
			
			((ZoomCamera)getEngine().getCamera()).setZoomFactor(zoomFactor * pZoomFactor);
			
		}
		
		onZoom(pZoomFactor, pTouchEvent);
		
	}

	@Override
	public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
		
		if (!bloquearZoom) {
			
			((ZoomCamera)getEngine().getCamera()).setZoomFactor(zoomFactor * pZoomFactor);
			
		}
		
		onZoomFin(pZoomFactor, pTouchEvent);
		
	}

	/**
	 * iniciarZoom
	 * 
	 * Iniciar el zoom de pantalla.
	 */
	public void iniciarZoom() {
		
		// Pinch zoom is off until a subclass calls this; without multi-touch support, or if the
		// detector cannot be built, zoom stays null and touches go to scroll only.
		if (MultiTouch.isSupported(this)) {
			
			try {
			
				zoom = new PinchZoomDetector(this);
				
			} catch (Exception e) {
				
				zoom = null;
				
			}
			
		} else {
			
			zoom = null;
			
		}
		
	}
	
	public void setLimitesCamara(final float x0, final float y0, final float x, final float y) {
		
        ((ZoomCamera) getEngine().getCamera()).setBounds(x0, y0, x, y);
        ((ZoomCamera) getEngine().getCamera()).setBoundsEnabled(true);		
		
	}

	public boolean onSingleTap(final MotionEvent e, final TouchEvent evento) {
		
		// The gesture callbacks forward to the current screen and return false.
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onSingleTap(e, evento);
	    	 
	    }
		
		return false;
		
	}

	public boolean onDoubleTap(final MotionEvent e, final TouchEvent evento) {
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onDoubleTap(e, evento);
	    	 
	    }
		
		return false;
		
	}

	public boolean onLongTap(final MotionEvent e, final TouchEvent evento) {
		
		evento.set(evento.getX(), evento.getY());
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onLongTap(e, evento);
	    	 
	    }
		
		return false;
		
	}

	public boolean onSwipeUp(final MotionEvent e) {
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onSwipeUp(e);
	    	 
	    }
		
		return false;
		
	}

	public boolean onSwipeDown(final MotionEvent e) {
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onSwipeDown(e);
	    	 
	    }
		
		return false;
		
	}

	public boolean onSwipeLeft(final MotionEvent e) {
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onSwipeLeft(e);
	    	 
	    }
		
		return false;
		
	}

	public boolean onSwipeRight(final MotionEvent e) {
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onSwipeRight(e);
	    	 
	    }
		
		return false;
		
	}

	public boolean getColisionPuntero(final Sprite s) {
		
		// Tests against the position of the last single-finger touch.
		return s.collidesWith(puntero);
		
	}

	public boolean isBloquearScroll() {
		
		return bloquearScroll;
		
	}

	public void setBloquearScroll(final boolean bloquearScroll) {
		
		this.bloquearScroll = bloquearScroll;
		
	}

	public boolean onZoomIni(final TouchEvent evento) {
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onZoomIni(evento);
	    	 
	    }
		
		return false;
		
	}

	public boolean onZoomFin(final float factor, final TouchEvent evento) {
		
		if (objetoZoom != null) {
			
			// The camera zoom lock is released before the object's callback, and objetoZoom is
			// cleared afterwards so the next pinch zooms the camera again.
			bloquearZoom = false;
			objetoZoom.onZoomFin(factor, evento);
			objetoZoom = null;
			
		}
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onZoomFin(factor, evento);
	    	 
	    }
		
		return false;
		
	}

	public boolean onZoom(final float factor, final TouchEvent evento) {
		
		// The dragged-zoom object receives the pinch factor with its own base factor from
		// zoomObjeto.
		if (objetoZoom != null) {
		
			objetoZoom.setZoom(factor, objetoZoomFactor);
			objetoZoom.onZoom(factor, evento);
			
		}
		
		if (pantallaActual != null) {
	    	 
	    	 pantallaActual.onZoom(factor, evento);
	    	 
	    }
		
		return false;
		
	}

	public boolean isBloquearZoom() {
		
		return bloquearZoom;
		
	}

	public void setBloquearZoom(final boolean bloquearZoom) {
		
		this.bloquearZoom = bloquearZoom;
		
	}

	public static MathUtils getUtils() {
		
		return utils;
		
	}

	/**
	 * getAngulo
	 * 
	 * Obtener el ángulo de rotación de un punto respecto a otro.
	 * 
	 * @param x
	 * Posición x primer punto.
	 * @param y
	 * Posición y primer punto.
	 * @param x0
	 * Posición x segundo punto.
	 * @param y0
	 * Posición y segundo punto.
	 * @return
	 * El ángulo entre ambos puntos.
	 */
	public static double getAngulo(final float x, final float y, final float x0, final float y0) {
		
		// Result is Math.atan2 in radians, within minus pi to pi, e.g. point (1,1) from (0,0)
		// gives pi/4.
		double angulo = Math.atan2(y-y0, x-x0);
		
		if (angulo > 90) {
			
			angulo = 90 - angulo;
			
		}
		
		if (angulo < -90) {
			
			angulo = 90 + angulo;
			
		}
		
		return Math.atan2(y-y0, x-x0);
		
	}
	
	public boolean isMoviendoObjeto() {
		
		return objetoMover != null;
		
	}
	
	public void moverObjeto(final IMoverObjeto objeto) {
		
		// Locks scrolling so the drag does not also move the camera; cancelarMoverObjeto releases
		// both.
		objetoMover = objeto;
		bloquearScroll = true;
		
	}
	
	public void moverObjeto(final IMoverObjeto objeto, final TouchEvent evento) {
		
		moverObjeto(objeto);
		// Also tells the object the drag has started, with the starting event.
		objeto.onIniciarMover(evento);
		
	}
	
	public void cancelarMoverObjeto() {
		
		objetoMover = null;
		bloquearScroll = false;
		
	}
	
	public HUD getHud() {
		
		return getEngine().getCamera().getHUD();
		
	}
	
	public void setZoom(final float zoom) {
		
		((ZoomCamera) getEngine().getCamera()).setZoomFactor(zoomFactor * zoom);
		
	}
	
	public void onIniciarMover(final TouchEvent pSceneTouchEvent) {
		
		if (pantallaActual != null) {
			
			pantallaActual.onIniciarMover(pSceneTouchEvent);
			
		}
		
	}

	public void onMover(final TouchEvent pSceneTouchEvent) {
		
		if (pantallaActual != null) {
			
			pantallaActual.onMover(pSceneTouchEvent);
			
		}
		
	}

	public void onFinMover(final TouchEvent pSceneTouchEvent, final IMoverObjeto m) {
		
		if (pantallaActual != null) {
			
			pantallaActual.onFinMover(pSceneTouchEvent, m);
			
		}
		
	}

	public IMover getObjetoMover() {
		
		return objetoMover;
		
	}
	
	public void zoomObjeto(final IZoomObjeto objeto, final float factor) {
		
		// Blocks camera zoom so pinches are routed to the object until onZoomFin.
		bloquearZoom = true;
		objetoZoomFactor = factor;
		objetoZoom = objeto;
		
	}
	
	public boolean isInCamara(final Sprite entity) {
		
		Camera c = getEngine().getCamera();
		
		// Checks whether the sprite's rectangle overlaps the camera's visible area.
		return c.isRectangularShapeVisible(entity);
		
	}

	public float getZoomFactor() {
		
		return zoomFactor;
		
	}

	public void setZoomFactor(final float zoomFactor) {
		
		this.zoomFactor = zoomFactor;
		
	}
	
	public boolean isSiguiendo() {
		
		return chase != null;
		
	}
	
	public Entity getSiguiendo() {
		
		return chase;
		
	}
	
	public void setSeguir(final Entity chase) {
		
		// Passing null stops the camera from chasing anything.
		this.chase = chase;
		
		((SmoothCamera) getEngine().getCamera()).setChaseEntity(chase);
		
	}
	
	public void animarCamara(final LoopEntityModifier modificador) {
		
		// The helper entity is attached and chased, and the listener added below ends the
		// animation when the modifier finishes.
		animandoCamara = true;
		getEngine().getScene().attachChild(animCamara);
		setSeguir(animCamara);
		
		modificador.setAutoUnregisterWhenFinished(true);
		modificador.addModifierListener(new Listener());
		
		animCamara.registerEntityModifier(modificador);
		
	}
	
	public void animarCamaraMovimiento(final PathModifier.Path path, final float tiempo) {
		
		// The camera first jumps to the path's first point, then the helper entity follows the
		// path over tiempo seconds with quartic ease in and out.
		getEngine().getCamera().setCenter(path.getCoordinatesX()[0], path.getCoordinatesY()[0]);
		
		animarCamara(new LoopEntityModifier(new ParallelEntityModifier(new PathModifier(tiempo, path, EaseQuartInOut.getInstance())), 0)); 
	
	}
	
	public boolean isAnimandoCamara() {
		
		return animandoCamara;
		
	}
	
	public void cancelarAnimacionCamara() {
		
		// Does nothing when no animation is running.
		if (animandoCamara) {
			
			// The entity is detached and no longer chased on the update thread, and onFinAnimCamara
			// is notified there.
			this.runOnUpdateThread(new Runnable() {
				
				public void run() {
					
					getEngine().getScene().detachChild(animCamara);
					setSeguir(null);
					
					animandoCamara = false;
					
					if (pantallaActual != null) {
						
						pantallaActual.onFinAnimCamara();
						
					}
					
				}
			
			});
			
		}
		
	}
	
	public PhysicsWorld getFisicas() {
		
		return fisicas;
		
	}

	public MouseJoint getMouseJoint() {
		
		return mouseJoint;
		
	}
	
	public int getInt() {
		
		// Random value over the whole int range.
		return rnd.nextInt();
		
	}
	
	public int getInt(final int numero) {
		
		// Value from 0 up to numero - 1; numero must be positive or Random throws
		// IllegalArgumentException.
		return rnd.nextInt(numero);
		
	}
	
	public int getIntIn(final int menor, final int mayor) {
		
		// menor is inclusive and mayor exclusive, e.g. (3, 7) gives 3 to 6; mayor must be greater
		// than menor.
		return rnd.nextInt(mayor - menor) + menor;
		
	}
	
	public void attach(final IEntity entidad) {
		
		this.attach(entidad, getEngine().getScene());
		
	}
	
	public void attach(final IEntity entidad, final Scene scene) {
				
		// Attaching happens at once on the calling thread, unlike the detach helpers.
		scene.attachChild(entidad);
		
	}
	
	public void dettachSafe(final IEntity entidad) {
		
		this.dettachSafe(entidad, getEngine().getScene());
		
	}
	
	public void dettachSafe(final IEntity entidad, final IEntity scene) {
		
		// Detaching is queued on the update thread so children are not removed while the engine
		// walks the scene.
		this.runOnUpdateThread(new Runnable() {
			
			public void run() {
				
				scene.detachChild(entidad);	
				
			}
		
		});
		
	}
	
	public void dettachSafeList(final List<Entity> entidades) {
		
		this.dettachSafeList(entidades, getEngine().getScene());
		
	}
	
	public void dettachSafeList(final List<Entity> entidades, final IEntity scene) {
		
		this.runOnUpdateThread(new Runnable() {
			
			public void run() {
				
				// All entities are removed in one runnable, on the same frame.
				for (IEntity entidad : entidades) {
					
					scene.detachChild(entidad);
					
				}
				
			}
		
		});
		
	}
	
	public void dettachSafeTouch(final IEntity entidad) {
		
		this.dettachSafeTouch(entidad, getEngine().getScene());
		
	}
	
	public void dettachSafeTouch(final IEntity entidad, final Scene scene) {
		
		this.runOnUpdateThread(new Runnable() {
			
			public void run() {
				
				// The entity must implement Scene.ITouchArea or the cast throws; its touch area is
				// unregistered before it is detached.
				scene.unregisterTouchArea((Scene.ITouchArea) entidad);
				scene.detachChild(entidad);
				
			}
		
		});
		
	}
	
	public void centrar(final RectangularShape s) {
		
		// Centres in camera coordinates from the static size, e.g. a 100x50 shape on 800x480 goes
		// to (350, 215), or to (375, 215) when the width is 850.
		s.setPosition(CAMERA_WIDTH / 2 - (s.getWidth() / 2), CAMERA_HEIGHT / 2 - (s.getHeight() / 2));
		
	}
	
	class Listener implements IModifier.IModifierListener {

		@Override
		public void onModifierStarted(final IModifier pModifier, final Object pItem) {

			
			
		}

		@Override
		public void onModifierFinished(final IModifier pModifier, final Object pItem) {
			
			// When a camera animation modifier ends, the camera stops chasing and the screen is
			// told.
			cancelarAnimacionCamara();
			
		}
		
	}
	
	class ListenerVacio implements IModifier.IModifierListener {

		@Override
		public void onModifierStarted(final IModifier pModifier, final Object pItem) {

			
			
		}

		@Override
		public void onModifierFinished(final IModifier pModifier, final Object pItem) {
			
			
			
		}
		
	}
	
	/**
	 * Update
	 * 
	 * Este objeto actualiza en cada frame la pantalla actual.
	 */
	class Update implements IUpdateHandler {

		/**
		 * Runs every frame: screen update, chase callbacks, then a once-a-second tick.
		 */
		@Override
		public void onUpdate(float pSecondsElapsed) {
			
			// Read once: a screen change from the UI thread (back) clears the field meanwhile.
			final Pantalla pantallaActual = JuegoPrincipal.this.pantallaActual;
			
			if (pantallaActual != null) {
				
				pantallaActual.onUpdate(pSecondsElapsed);
				
				if (chase != null) {
					
					pantallaActual.onSeguir();
					
					float[] centerCoordinates = chase.getSceneCenterCoordinates();
					SmoothCamera smoothCamera = (SmoothCamera) getEngine().getCamera();
					
					// onSeguirFin fires only when the camera centre exactly equals the chased
					// entity's centre.
					if (smoothCamera.getCenterX() == centerCoordinates[0] && smoothCamera.getCenterY() == centerCoordinates[1]) {
					
						pantallaActual.onSeguirFin();	
					
					}
					
				}
				
				// The tick uses wall-clock time, not pSecondsElapsed, so it keeps time even when
				// frames are slow.
				if (System.currentTimeMillis() - segundos > 1000) {
					
					pantallaActual.onSegundo();
					segundos = System.currentTimeMillis();
					
				}
				
			}
			
		}

		@Override
		public void reset() {
			

			
		}
		
	}
	
	/**
	 * Cargando
	 * 
	 * Mientras se esté iniciando el juego mostrará la pantalla de cargando.
	 */
	class Cargando implements IUpdateHandler {

		/**
		 * Runs on the first frame after the scene is registered, hiding the splash views on the UI
		 * thread.
		 */
		@Override
		public void onUpdate(float pSecondsElapsed) {
			
			final TextView cargando = (TextView) JuegoPrincipal.this.findViewById(getCargandoView());
			
			if (cargando != null) {
				
				JuegoPrincipal.this.runOnUiThread(new Runnable() {
					
					public void run() {
					
						ImageView and = (ImageView) JuegoPrincipal.this.findViewById(R.id.and);
						
						and.setVisibility(View.GONE);
						and.destroyDrawingCache();
						
						ImageView quark = (ImageView) JuegoPrincipal.this.findViewById(R.id.quark);
						
						quark.setVisibility(View.GONE);
						quark.destroyDrawingCache();
						
						ImageView logo = (ImageView) JuegoPrincipal.this.findViewById(R.id.logo);
						
						logo.setVisibility(View.GONE);
						logo.destroyDrawingCache();
						
						ImageView fondo = (ImageView) JuegoPrincipal.this.findViewById(R.id.fondo);
						
						fondo.setVisibility(View.GONE);
						fondo.destroyDrawingCache();
						
						cargando.setVisibility(View.GONE);
						
					}
					
				});

				// Unregistering itself makes this a one-time handler.
				getEngine().getScene().unregisterUpdateHandler(this);
				
			}
			
		}

		@Override
		public void reset() {
			

			
		}
		
	}

	@Override
	public Pantalla cargarPantallas() {
		
		// Subclasses must override this and return the main screen; onCreateScene dereferences the
		// result.
		return null;
		
	}
	
	public Gestos getGestos() {
		
		return gestos;
		
	}
	
	public void setGestos(final Gestos gestos) {
		
		this.gestos = gestos;
		
	}
	
	private View layoutMostrado;
	private Body groundBody;
	private MouseJoint mouseJoint;

	/**
	 * mostrarLayout
	 * 
	 * Oculta la vista de render y coloca un layout en su lugar.
	 * 
	 * @param layout
	 * ID del layout.
	 * @param loader
	 * Listener de carga del layout.
	 */
	public void mostrarLayout(final int layout, final ILayoutLoader loader) {
		
		// This touches views, so it must run on the UI thread. Only the last inflated layout is
		// kept in layoutMostrado.
		RenderSurfaceView item = (RenderSurfaceView) this.findViewById(R.id.idRender);
		// The inflated layout is given no parent and added to idLayout in place of the hidden
		// render view; the loader then receives its root view.
		item.setVisibility(View.GONE);
		
		RelativeLayout contenedor = (RelativeLayout) this.findViewById(R.id.idLayout);
		layoutMostrado = getLayoutInflater().inflate(layout, null);
		contenedor.addView(layoutMostrado);
		
		if (loader != null) {
		
			loader.onLoad(layoutMostrado);
			
		}
		
	}
	
	/**
	 * ocultarLayout
	 * 
	 * Ocultar el último layout mostrado.
	 */
	public void ocultarLayout() {
		
		// Does nothing if no layout is shown; otherwise it removes it and shows the render view
		// again.
		if (layoutMostrado != null) {
		
			RelativeLayout contenedor = (RelativeLayout) this.findViewById(R.id.idLayout);
			contenedor.removeView(layoutMostrado);
			layoutMostrado = null;
			
			RenderSurfaceView item = (RenderSurfaceView) this.findViewById(R.id.idRender);
			item.setVisibility(View.VISIBLE);
			
		}
		
	}

	static {
		
		// Defaults in place before the first onCreateEngineOptions reads them.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		
	}

	@Override
	public void cargarFactory() {
		
		
		
	}

	@Override
	public void cargaCompleta(Scene scene) {
	
		
	
	}

	@Override
	public void iniciar(final Opciones configuracion) {
		
		//TODO - Para sobreescribir.
		
	}

	@Override
	public void onTocar(TouchEvent touch) {
		
		//TODO - Para sobreescribir.
		
	}

	@Override
	public boolean tienePuntuaciones() {
		
		//TODO - Para sobreescribir.
		
		return false;
		
	}

	@Override
	public boolean tieneHUD() {
		
		//TODO - Para sobreescribir.
		
		return false;
		
	}

	/**
	 * Status bar heights in pixels by density, used by getTitleBarHeight.
	 */
	private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
	private static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	
}
