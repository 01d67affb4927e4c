// Stand-in for AndEngine: motor con hilo de actualización propio (30 pasos por segundo de reloj), escena, cámara, gestores, vibrador y toques; no dibuja.
package org.andengine.engine;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {

	private static final long PERIODO = 1000000000L / 30;
	/**
	 * Not part of AndEngine's Engine: the last engine built is kept here, and its own onDestroy
	 * clears it, so the static listarVisibles can find it.
	 */
	private static volatile Engine sActual;

	private final Camera mCamera;
	private Scene mScene;
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<Runnable> mRunnables = new ArrayList<Runnable>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private Vibrator mVibrator;
	private IAccelerationListener mAccelerationListener;
	private volatile boolean mRunning, mDestroyed;
	private Thread mUpdateThread;

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
		sActual = this;
	}

	public Camera getCamera() { return mCamera; }

	public Scene getScene() { return mScene; }

	public void setScene(final Scene pScene) { mScene = pScene; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

	public TextureManager getTextureManager() { return mTextureManager; }

	public FontManager getFontManager() { return mFontManager; }

	public SoundManager getSoundManager() { return mSoundManager; }

	public MusicManager getMusicManager() { return mMusicManager; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }

	// Se ejecuta al principio del siguiente paso, con el motor en marcha.
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	public boolean enableVibrator(final Context pContext) {
		mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return mVibrator != null;
	}

	@SuppressWarnings("deprecation")
	public void vibrate(final long pMilliseconds) {
		if (mVibrator == null) {
			throw new IllegalStateException("You need to enable the Vibrator before you can use it!");
		}
		mVibrator.vibrate(pMilliseconds);
	}

	// Sin datos del sensor: sólo se guarda el listener.
	public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
		mAccelerationListener = pAccelerationListener;
		return true;
	}

	public boolean disableAccelerationSensor(final Context pContext) {
		mAccelerationListener = null;
		return true;
	}

	public void start() { mRunning = true; }

	public void stop() { mRunning = false; }

	public void startUpdateThread() {
		mUpdateThread = new Thread(new Runnable() {
			public void run() {
				bucle();
			}
		}, "UpdateThread");
		mUpdateThread.setDaemon(true);
		mUpdateThread.start();
	}

	public void onDestroy() {
		mDestroyed = true;
		mRunning = false;
		if (mUpdateThread != null) {
			mUpdateThread.interrupt();
		}
		if (sActual == this) {
			sActual = null;
		}
	}

	private void bucle() {
		long siguiente = System.nanoTime(), ultimo = siguiente;
		while (!mDestroyed) {
			siguiente += PERIODO;
			final long espera = siguiente - System.nanoTime();
			if (espera > 0) {
				try {
					Thread.sleep(espera / 1000000, (int) (espera % 1000000));
				} catch (InterruptedException e) {
					return;
				}
			} else {
				siguiente = System.nanoTime();
			}
			final long ahora = System.nanoTime();
			if (mRunning) {
				try {
					onUpdate(ahora - ultimo);
				} catch (Throwable t) {
					Log.e("AndEngine", "Error en el hilo de actualización", t);
				}
			}
			ultimo = ahora;
		}
	}

	// Un paso, con el cerrojo del motor: trabajo encolado, manejadores del motor, cámara (y HUD) y escena.
	public synchronized void onUpdate(final long pNanosecondsElapsed) {
		final float segundos = pNanosecondsElapsed / 1e9f;
		final Runnable[] pendientes;
		synchronized (mRunnables) {
			pendientes = mRunnables.toArray(new Runnable[0]);
			mRunnables.clear();
		}
		for (Runnable r : pendientes) {
			try {
				r.run();
			} catch (RuntimeException e) {
				Log.e("AndEngine", "Error en runOnUpdateThread", e);
			}
		}
		final Object[] manejadores = mUpdateHandlers.toArray();
		for (int i = manejadores.length - 1; i >= 0; i--) {
			if (mUpdateHandlers.contains(manejadores[i])) {
				((IUpdateHandler) manejadores[i]).onUpdate(segundos);
			}
		}
		mCamera.onUpdate(segundos);
		if (mScene != null) {
			mScene.onUpdate(segundos);
		}
	}

	// Síncrono en el hilo que llama, con el cerrojo del motor: cada puntero es un TouchEvent pasado a escena por la cámara; primero el HUD, luego la escena.
	public boolean onTouch(final View pView, final MotionEvent pSurfaceMotionEvent) {
		if (!mRunning) {
			return false;
		}
		synchronized (this) {
			final MotionEvent m = pSurfaceMotionEvent;
			switch (m.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					for (int i = 0; i < m.getPointerCount(); i++) {
						tocar(m, i, TouchEvent.ACTION_MOVE);
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					tocar(m, m.getActionIndex(), TouchEvent.ACTION_DOWN);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					tocar(m, m.getActionIndex(), TouchEvent.ACTION_UP);
					break;
				default:
					tocar(m, m.getActionIndex(), m.getActionMasked());
			}
		}
		return true;
	}

	private void tocar(final MotionEvent pMotionEvent, final int pIndice, final int pAccion) {
		final TouchEvent e = new TouchEvent(pMotionEvent.getX(pIndice), pMotionEvent.getY(pIndice), pAccion, pMotionEvent.getPointerId(pIndice), pMotionEvent);
		mCamera.convertSurfaceToSceneTouchEvent(e, mCamera.getSurfaceWidth(), mCamera.getSurfaceHeight());
		final HUD hud = mCamera.getHUD();
		if ((hud == null || !hud.onSceneTouchEvent(e)) && mScene != null) {
			mScene.onSceneTouchEvent(e);
		}
	}

	// Lo visible del motor en marcha, una línea por forma en orden de dibujo: escena, escenas hijas y HUD.
	// Formato: "Tipo asset x=.. y=.. w=.. h=.. a=.." y, en los Text, el texto entre comillas.
	public static List<String> listarVisibles() {
		final List<String> lista = new ArrayList<String>();
		final Engine e = sActual;
		// With no live engine, such as after onDestroy, the list comes back empty.
		if (e != null) {
			synchronized (e) {
				if (e.mScene != null) {
					e.mScene.listarVisibles(lista);
				}
				if (e.mCamera.getHUD() != null) {
					e.mCamera.getHUD().listarVisibles(lista);
				}
			}
		}
		return lista;
	}

}
