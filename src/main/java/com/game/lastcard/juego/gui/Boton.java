/*
 * A touchable button sprite with a numeric badge. A press dims it, triggers a vibration and
 * forwards to an optional ITouch callback. addAviso raises a counter shown in a small attached
 * sprite and text, and reset hides that badge again.
 */
package com.game.lastcard.juego.gui;

import com.game.lastcard.juego.factory.Fuentes;
import com.game.lastcard.juego.factory.Texturas;
import com.bririlin.engine2D.JuegoPrincipal;
import com.bririlin.interfaces.ITouch;
import com.bririlin.items.SpriteTouch;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Boton extends SpriteTouch implements ITouch{

	private int numero;
	private Sprite aviso;
	private Text txt;
	private ITouch tocar;
	private JuegoPrincipal j;
	
	
	public Boton(float pX,float pY,TextureRegion pTextureRegion,ITouch tocar,JuegoPrincipal j, VertexBufferObjectManager pVertexBufferObject) {
		super(pX,pY,pTextureRegion,pVertexBufferObject);
		// The badge sits 30 pixels in from the button's width and height and stays hidden until
		// addAviso runs.
		this.aviso = new Sprite(getWidth()-30, getHeight()-30, ((Texturas)j.getTexturas()).aviso, pVertexBufferObject );
		attachChild(aviso);
		
		this.txt =  new Text(0, 0, ((Fuentes)j.getFuentes()).aviso, "", 2,
				new Text.TextOptions(HorizontalAlign.CENTER), pVertexBufferObject);

		aviso.attachChild(txt);
		txt.setPosition((aviso.getWidth()/2)-(txt.getWidth()/2), (aviso.getHeight()/2)-(txt.getHeight()/2)-2);

		aviso.setVisible(false);
		txt.setVisible(false);
		
		// Assigning itself as the inherited touch handler routes touches to onTouch below, which
		// then forwards them to tocar.
		this.touch = this;
		this.tocar = tocar;
		this.j = j;
	}

	
	@Override
	public void onTouch(TouchEvent touch, SpriteTouch item) {
		if (touch.isActionDown()){
			j.vibrar(100);
			setAlpha(0.8f);
			// tocar may be null, and only the press is forwarded, never the release.
			if(tocar!= null){
				tocar.onTouch(touch, item);
			}
		}
		if (touch.isActionUp()){
			setAlpha(1);
			
		}
	}
	
	public void addAviso(){
		addAviso(1);
	}
	
	public void addAviso(int i){
		// With numero at 98 and i at 5, the sum 103 is clamped to 99. The text is recentred
		// because its width changes with the digit count.
		if(numero<100){
			numero = numero+i;
		}
		// the badge text holds at most two digits
		if(numero>99){
			numero = 99;
		}
		txt.setText(""+numero);
		txt.setPosition((aviso.getWidth()/2)-(txt.getWidth()/2), (aviso.getHeight()/2)-(txt.getHeight()/2)-2);
		aviso.setVisible(true);
		txt.setVisible(true);
	}

	@Override
	public void reset(){
		numero = 0;
		txt.setVisible(false);
		aviso.setVisible(false);
	}

	public int getNumero() {
		return numero;
	}
	
}
