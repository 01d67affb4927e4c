/*
 * A card sprite with a numeric id (-1 when none is given) that can be greyed out by an overlay,
 * forwards touches to its play screen, and follows a drag by keeping the grabbed point under the
 * finger.
 */
package com.game.lastcard.juego.sprites;

import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.bririlin.interfaces.IMoverObjeto;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Carta extends Sprite implements IMoverObjeto{

	/**
	 * Null for the constructors that take no screen; touches on such a card are then not
	 * forwarded.
	 */
	private PantallaJugar pantalla;
	private int id;
	/**
	 * Overlay child shown while the card is not available; null means available.
	 */
	private Sprite mascara;
	private float xIni, yIni;
	
	public Carta(int id,TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.id = id;
	}

	public Carta(int id,TextureRegion pTextureRegion,
			PantallaJugar pantalla) {
		super(0, 0, pTextureRegion, pantalla.getJuego().getVertexBufferObjectManager());
		this.id = id;
		this.pantalla = pantalla;
	}
	
	/**
	 * Builds the pile card from the monton texture, vertically centred, at a quarter of the screen
	 * width minus 30, tilted -22 degrees, with id -1.
	 */
	public Carta(PantallaJugar pantalla) {
		super(pantalla.getJuego().getWidth() / 4 - 30, pantalla.getJuego().getHeight() / 2
				- (pantalla.getJuego().getTexturas().monton.getHeight() / 2),
				pantalla.getJuego().getTexturas().monton, pantalla.getVb());
		
		this.id = -1;
		this.pantalla = pantalla;
		this.setRotation(-22f);
	}
	
	public Carta(TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.id = -1;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isDisponible() {
		return mascara == null;
	}

	/**
	 * Changes the overlay only when the state changes, so repeated calls neither stack overlays
	 * nor detach twice; the overlay is a child at 0,0 and moves with the card.
	 */
	public void setDisponible(boolean disp, PantallaJugar pantalla) {
		if (disp && !isDisponible()) {
			pantalla.getJuego().dettachSafe(mascara,this);
			mascara = null;
		}
		else if (!disp && isDisponible()){
			mascara = new Sprite(0, 0, pantalla.getTx().NO, pantalla.getVb());
			this.attachChild(mascara);
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pantalla != null){
			pantalla.onTocarCarta(pSceneTouchEvent, this);
		}
		// Always reports the touch as handled, even without a screen.
		return true;
	}
	
	@Override
	public void onIniciarMover(TouchEvent event) {
		// Stores the touch point in the card's local coordinates, its offset from the card's
		// origin; setMoverPosicion relies on this being called first.
		float[] f = convertSceneToLocalCoordinates(event.getX(), event.getY());
		xIni = f[0];
		yIni = f[1];
	}
	
	@Override
	public void onMover(TouchEvent event) {
		
	}

	@Override
	public void onFinMover(TouchEvent event, IMoverObjeto entidad) {
		
	}
	
	@Override
	public void setMoverPosicion(float x, float y) {
		convertSceneToLocalCoordinates(x, y);
		// Subtracting the stored offset keeps the grabbed point under the touch: grabbed at 30,40,
		// a touch at 200,300 puts the card at 170,260.
		setPosition(x - xIni, y - yIni);
	}
	
}
