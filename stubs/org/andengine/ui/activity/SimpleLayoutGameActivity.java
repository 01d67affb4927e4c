// Stand-in for AndEngine: actividad del juego; en onCreate opciones, motor, vista, recursos, escena e hilo de actualización; onResume/onPause arrancan y paran el motor.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

public abstract class SimpleLayoutGameActivity extends Activity {

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGamePaused = true;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions opciones = onCreateEngineOptions();
		mEngine = onCreateEngine(opciones);
		// Only the fullscreen option is applied here; AndEngine also applies the screen
		// orientation option.
		if (opciones.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		onSetContentView();
		// Resources and scene are built here in onCreate on the UI thread; AndEngine builds them
		// later, once the GL surface exists.
		onCreateResources();
		mEngine.setScene(onCreateScene());
		mEngine.startUpdateThread();
	}

	protected void onSetContentView() {
		setContentView(getLayoutID());
		mRenderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
		mRenderSurfaceView.setRenderer(mEngine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the engine right away; AndEngine waits until the game is created and the window
		// has focus.
		if (mGamePaused) {
			onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!mGamePaused) {
			onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.onDestroy();
	}

	public synchronized void onResumeGame() {
		mEngine.start();
		mGamePaused = false;
	}

	public synchronized void onPauseGame() {
		mGamePaused = true;
		mEngine.stop();
	}

	public Engine getEngine() { return mEngine; }

	public void runOnUpdateThread(final Runnable pRunnable) { mEngine.runOnUpdateThread(pRunnable); }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }

	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }

	public FontManager getFontManager() { return mEngine.getFontManager(); }

	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }

	public MusicManager getMusicManager() { return mEngine.getMusicManager(); }

	public boolean enableVibrator() { return mEngine.enableVibrator(this); }

	public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
		return mEngine.enableAccelerationSensor(this, pAccelerationListener);
	}

	public boolean disableAccelerationSensor() { return mEngine.disableAccelerationSensor(this); }

}
