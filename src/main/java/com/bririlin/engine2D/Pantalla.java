/*
 * Base class for one game screen. It gets default, do-nothing handlers for gestures, dragging,
 * zoom, camera and physics events, so subclasses override only what they need. It keeps menus by
 * id and tracks the one being shown as the engine scene's child scene. reset and clear queue their
 * scene changes on the engine's update thread.
 */
package com.bririlin.engine2D;

import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.bririlin.interfaces.IGestos;
import com.bririlin.interfaces.IMover;
import com.bririlin.interfaces.IMoverObjeto;
import com.bririlin.interfaces.IZoom;

import java.util.HashMap;

import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.touch.TouchEvent;

public abstract class Pantalla implements IGestos, IMover, IZoom {
	
	/**
	 * Keyed by MenuPantalla.getId, so adding a menu whose id is already present replaces the
	 * earlier one.
	 */
	protected HashMap<Integer, MenuPantalla> menus; 
	protected JuegoPrincipal juego;
	private MenuPantalla menuActual;
	
	public Pantalla(JuegoPrincipal juego){
		this.juego=juego;
		this.menus=new HashMap<Integer, MenuPantalla>();
	}
		
	public abstract int getID();
	
	protected abstract void mostrarPantalla(Scene escenaAnterior);
	
	protected abstract void ocultarPantalla(Scene escenaSiguiente);
	
	public abstract void onUpdate(float pSecondsElapsed);
		
	public abstract void onTocar(TouchEvent evento);
	
	public abstract void onAcelerometro(AccelerationData acelerometro);
	
	public void addMenu(MenuPantalla menu){
		this.menus.put(menu.getId(),menu);
	}
	
	public boolean isMenuMostrado(){
		return this.menuActual!=null;
	}
	
	public void mostrarMenu(int idmenu){
		this.mostrarMenu(idmenu, null);
	}
	
	public void mostrarMenu(int idmenu, HashMap<String, String> params){
		// A request is ignored while any child scene is shown, so a second menu cannot stack on
		// the first; an unknown id only logs an error.
		if(!this.juego.getEngine().getScene().hasChildScene()){
			MenuPantalla menu=this.menus.get(idmenu);
			if(menu!=null){
				menu.mostrar(true, params);
				this.menuActual=menu;
			}else
				Log.e(Pantalla.class.getName(), "No se ha encontrado el menu: "+ idmenu);
		}
	}
	
	public void ocultarMenu(){
		// Clears any child scene, not only one opened through mostrarMenu.
		this.juego.getEngine().getScene().clearChildScene();
		this.menuActual=null;
	}
	
	public void reset(){
		// Running on the update thread keeps these scene changes from happening in the middle of
		// an engine update.
		this.juego.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				// The subclass hook runs first, before the menu is cleared and the scene is reset.
				onReset();
				// Limpiamos el display
				juego.getEngine().getScene().clearChildScene();
				menuActual=null;
				juego.getEngine().getScene().reset();
			}
		});
	}
	
	public void clear(){
		this.juego.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				juego.getEngine().getScene().clearChildScene();
				menuActual=null;
			}
		});
	}
	
	public abstract void onReset();
	
	/**
	 * Returns true by default; overriding screens decide how they answer the back key.
	 */
	public boolean onBack() {
		return true;
	}
	
	public void vibrar(long tiempo){
		this.juego.vibrar(tiempo);
	}
	
	public JuegoPrincipal getJuego(){
		return this.juego;
	}
	
	/**
	 * The drag and zoom handlers are empty, and the zoom ones return false, until a screen
	 * overrides them.
	 */
	@Override
	public void onIniciarMover(TouchEvent evento) {
	}

	@Override
	public void onMover(TouchEvent evento) {
	}

	@Override
	public void onFinMover(TouchEvent evento, IMoverObjeto objetoMover) {
	}

	@Override
	public boolean onZoomFin(float factor, TouchEvent evento) {
		return false;
	}

	@Override
	public boolean onZoom(float factor, TouchEvent evento) {
		return false;
	}

	@Override
	public boolean onZoomIni(TouchEvent evento) {
		return false;
	}
	
	public void onScrollPantalla(){
	}
	
	/***** CAMARAS! *******/
	public void onSeguirFin(){
	}
	
	public void onSeguir(){
	}
	
	public void onFinAnimCamara() {
	}
	
	/****** END ********/
	
	/****** FISICAS *******/
	public void onIniciarContacto(Contact contact){
	}
	
	public void onFinalizarContacto(Contact contact){
	}
	
	public boolean onFiltrarColision(final Fixture fixtureA,final Fixture fixtureB) {
		// Returns true by default, so every pair of fixtures collides unless a screen filters
		// them.
		return true;
	}
	
	public MouseJointDef onDefinirMouseJoint(MouseJointDef mouseJointDef){
		// The drag force grows with the dragged body's mass: for example, a mass of 2 gives a
		// maxForce of 200.
		mouseJointDef.maxForce = 100 * mouseJointDef.bodyB.getMass();
		return mouseJointDef;
	}
	
	public void onDestruirMouseJoint(MouseJoint mouseJoint){
		
	}
	
	public void onCrearMouseJoint(MouseJoint mouseJoint){
		
	}
	/****** END *******/
	
	/**** GESTOS *********/

	@Override
	public boolean onSingleTap(MotionEvent e, TouchEvent t) {
		// All gesture handlers return false by default, and Gestos passes that value back from its
		// listener.
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e, TouchEvent t) {
		return false;
	}

	@Override
	public boolean onSwipeUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSwipeDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSwipeLeft(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSwipeRight(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onLongTap(MotionEvent e, TouchEvent t) {
		return false;
	}	
	
	public void onSegundo(){
	}
}
