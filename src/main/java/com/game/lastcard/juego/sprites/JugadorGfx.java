package com.game.lastcard.juego.sprites;

import com.game.lastcard.bean.TurnoJugador;
import com.game.lastcard.helper.IDelay;
import com.game.lastcard.helper.JugadorHelper;
import com.game.lastcard.helper.ModHelper;
import com.game.lastcard.helper.UnoHelper;
import com.game.lastcard.juego.factory.CartaFactory;
import com.game.lastcard.juego.gui.PrincipalGUI;
import com.game.lastcard.juego.gui.alert.Alert;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.tareas.TareaSaltarTurno;
import com.game.lastcard.ws.json.CartaJSON;
import com.game.lastcard.ws.json.JugadorJSON;
import com.bririlin.interfaces.ITouch;
import com.bririlin.items.SpriteTouch;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * Asiento de un jugador en la mesa: 0 izquierda, 1 arriba, 2 derecha y 3 el usuario (abajo).
 * Las cartas del usuario son la mano de PantallaJugar; las de los rivales, dorsos.
 */
public class JugadorGfx implements ITouch{
	// Por asiento, en fracciones de la pantalla: centro de las cartas, su rotación y centro del cartel
	private static final float[][] ASIENTOS = {{0.05f, 0.42f, 90, 0.15f, 0.72f}, {0.5f, 0.06f, 180, 0.25f, 0.07f},
		{0.95f, 0.42f, -90, 0.85f, 0.72f}, {0.5f, 0.87f, 0, 0.15f, 0.93f}};
	private static final int PASO = 15;
	
	private PantallaJugar pantalla;
	private long id;
	private boolean yo;
	private float[] asiento;
	private Baraja baraja;
	private Sprite cartel, cara;
	private Text nombre, puntos, marcador;
	private int total;
	private boolean ultimo;
	private Alert alerta;
	
	public JugadorGfx(PantallaJugar pantalla, JugadorJSON j, int posicion, boolean yo) {
		this.pantalla = pantalla;
		this.id = j.getId();
		this.yo = yo;
		this.asiento = ASIENTOS[posicion];
		
		cartel = new Sprite(0, 0, pantalla.getTx().turnoNO, pantalla.getVb());
		cartel.setScale(0.35f);
		cartel.setZIndex(-1);
		centrar(cartel, getX(3), getY(4));
		nombre = new Text(0, 0, pantalla.getFt().normal, JugadorHelper.getNombre(id).replaceAll("_", " "), pantalla.getVb());
		nombre.setScale(0.6f);
		centrar(nombre, getX(3), getY(4));
		// Los puntos de las rondas jugadas, al final del cartel
		marcador = new Text(0, 0, pantalla.getFt().normal, String.valueOf(j.getPuntos()), pantalla.getVb());
		marcador.setScale(0.6f);
		centrar(marcador, getX(3) + cartel.getWidthScaled() / 2 - 25, getY(4));
		pantalla.getJuego().attach(marcador);
		
		if(yo){
			baraja = new Baraja(pantalla.getBaraja());
		}else{
			// Los dorsos salen del montón y van a su asiento
			baraja = new Baraja(j, pantalla);
			colocar(0, 0.3f);
		}
	}
	
	private float getX(int i){
		return asiento[i] * pantalla.getJuego().getWidth();
	}
	
	private float getY(int i){
		return asiento[i] * pantalla.getJuego().getHeight();
	}
	
	private static void centrar(RectangularShape e, float x, float y){
		e.setPosition(x - e.getWidth() / 2, y - e.getHeight() / 2);
	}
	
	/**
	 * Posición de s sobre el asiento, algo hacia el centro: botón de saltar, aviso y puntos
	 */
	private Entity getInterior(RectangularShape s){
		return new Entity(getX(0) + (pantalla.getJuego().getWidth() / 2 - getX(0)) * 0.2f - s.getWidth() / 2,
				getY(1) + (pantalla.getJuego().getHeight() / 2 - getY(1)) * 0.2f - s.getHeight() / 2);
	}
	
	/**
	 * Posición de una carta en el asiento, desplazada d pasos a lo largo de él
	 */
	public Entity getPos(Carta c, float d){
		boolean vertical = asiento[2] != 0 && asiento[2] != 180;
		return pantalla.getEntidadPos(getX(0) - c.getWidth() / 2 + (vertical ? 0 : d * PASO),
				getY(1) - c.getHeight() / 2 + (vertical ? d * PASO : 0), asiento[2], Baraja.ESCALA_P);
	}
	
	public Entity getPos(Carta c){
		return getPos(c, 0);
	}
	
	/**
	 * Abre en abanico las cartas del asiento, tras esperar ini segundos
	 */
	private void colocar(float ini, float tiempo){
		List<Carta> cartas = baraja.getCartas();
		for(int i = 0; i < cartas.size(); i++){
			Carta c = cartas.get(i);
			c.registerEntityModifier(ModHelper.posicionarCartaDelayNoAlpha(c, getPos(c, i - (cartas.size() - 1) / 2f), ini, tiempo));
		}
	}
	
	public long getId() {
		return id;
	}
	
	public Sprite getTurno() {
		return cartel;
	}
	
	public Text getNombre() {
		return nombre;
	}
	
	public Baraja getBaraja() {
		return baraja;
	}
	
	public void cargarBaraja(List<Carta> cartas) {
		baraja = new Baraja(cartas);
	}
	
	/**
	 * Pone el gráfico del turno sobre el cartel de este asiento y devuelve el cartel, que queda oculto
	 */
	public Sprite setTurno(Sprite turno){
		turno.setPosition(cartel);
		turno.setRotation(cartel.getRotation());
		turno.setScale(cartel.getScaleX(), cartel.getScaleY());
		cartel.setVisible(false);
		return cartel;
	}
	
	/**
	 * La carta lanzada vuela desde el asiento al montón; al salir se quita del asiento
	 */
	public void lanzarCarta(final TurnoJugador t, float ini, float size){
		pantalla.addMonton(t, ini, size);
		final Carta lanzada = pantalla.getMonton().get(pantalla.getMonton().size() - 1);
		lanzada.registerEntityModifier(ModHelper.delay(ini, new IDelay() {
			@Override
			public void onDelay(IEntity entidad) {
				int tipo = t.getCarta().getTipo();
				Carta c = null;
				for(Carta cc : baraja.getCartas()){
					// Un comodín se lanza con el color elegido: sale el comodín si no hay carta de ese tipo
					if(!yo || cc.getId() == tipo || (c == null && cc.getId() == UnoHelper.getCartaByComodin(tipo)))
						c = cc;
				}
				if(c != null){
					baraja.getCartas().remove(c);
					c.clearEntityModifiers();
					pantalla.getJuego().dettachSafeTouch(c);
					if(yo)
						pantalla.reajustarBaraja();
					else
						colocar(0, 0.3f);
				}
				if(pantalla.isSonido())
					pantalla.getSd().lanzar.play();
				pantalla.getFondos().cargarFondo(lanzada);
				if(UnoHelper.isMas(tipo))
					pantalla.getGui().addCombo(tipo);
				if(UnoHelper.isCambioSentido(tipo))
					pantalla.getGui().cambiarSentido();
			}
		}));
	}
	
	/**
	 * Las robadas van del mazo al asiento. Las del usuario desaparecen al llegar: la que esperaba
	 * sobre el mazo entra en su mano, y las nuevas de la partida al final del turno. Si además lanzó,
	 * la lanzada sale en la segunda mitad.
	 */
	public void robarCartas(final TurnoJugador t, float ini, float size){
		for(int i = 0; i < t.getRobar(); i++){
			Carta c = (yo ? new Baraja(new ArrayList<Carta>()) : baraja).nuevaCartaDorso(pantalla);
			if(yo){
				c.registerEntityModifier(ModHelper.posicionarCartaDelayNoAlpha(c, getPos(c), ini, size / 2));
				c.registerEntityModifier(ModHelper.delay(ini + size / 2, new IDelay() {
					@Override
					public void onDelay(IEntity entidad) {
						entidad.registerEntityModifier(ModHelper.borrarCarta(pantalla, 0.3f));
						Carta n = pantalla.quitarNueva();
						if(n != null){
							pantalla.getBaraja().add(n);
							n.setVisible(true);
							pantalla.getJuego().getEngine().getScene().registerTouchArea(n);
							pantalla.reajustarBaraja();
						}
					}
				}));
			}
			if(i == 0)
				c.registerEntityModifier(ModHelper.delay(ini, new IDelay() {
					@Override
					public void onDelay(IEntity entidad) {
						pantalla.getGui().pararCombo();
					}
				}));
		}
		if(!yo)
			colocar(ini, size);
		if(t.getCarta() != null)
			lanzarCarta(t, ini + size, size);
	}
	
	/**
	 * Aviso de turno saltado sobre el asiento
	 */
	public void saltar(float ini, float size){
		Sprite s = new Sprite(0, 0, pantalla.getTx().saltarTurno, pantalla.getVb());
		s.setPosition(getInterior(s));
		s.setVisible(false);
		pantalla.getJuego().attach(s);
		s.registerEntityModifier(ModHelper.delay(ini, new IDelay() {
			@Override
			public void onDelay(IEntity entidad) {
				if(pantalla.isSonido())
					pantalla.getSd().prohibir.play();
				entidad.setVisible(true);
				entidad.registerEntityModifier(ModHelper.borrarCarta(pantalla, 1));
			}
		}));
	}
	
	/**
	 * Iguala los dorsos con las cartas del jugador, pasados ini segundos
	 */
	public void actualizarBaraja(float ini, final JugadorJSON j){
		cartel.registerEntityModifier(ModHelper.delay(ini, new IDelay() {
			@Override
			public void onDelay(IEntity entidad) {
				baraja.actualizarCartas(j.getCartas(), pantalla);
				colocar(0, 0.3f);
			}
		}));
	}
	
	/**
	 * Se le acabó el tiempo: se ofrece el botón para saltarle el turno (TareaSaltarTurno)
	 */
	public void saltarTurno(){
		PrincipalGUI gui = pantalla.getGui();
		if(gui.getSaltar() != null)
			pantalla.getJuego().dettachSafeTouch(gui.getSaltar());
		SpriteTouch s = new SpriteTouch(0, 0, pantalla.getTx().saltar, this, pantalla.getVb());
		s.setPosition(getInterior(s));
		s.setScale(0.7f);
		gui.setSaltar(s);
		pantalla.getJuego().attach(s);
		pantalla.getJuego().getEngine().getScene().registerTouchArea(s);
	}
	
	@Override
	public void onTouch(TouchEvent evento, SpriteTouch sprite) {
		if(evento.isActionDown()){
			pantalla.getJuego().vibrar(100);
			pantalla.getJuego().dettachSafeTouch(sprite);
			pantalla.getGui().setSaltar(null);
			pantalla.getJuego().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new TareaSaltarTurno(pantalla.getJuego()).execute(pantalla.getJuego().getPartida());
				}
			});
		}
	}
	
	/**
	 * Fin de ronda: los dorsos se cambian por las cartas que tenía el jugador
	 */
	public void mostrarCartas(){
		List<Carta> cartas = new ArrayList<Carta>();
		for(CartaJSON cj : JugadorHelper.getById(id, pantalla.getJuego().getPartida()).getCartas()){
			Carta c = CartaFactory.getCarta(cj.getTipo(), pantalla.getVb());
			c.setPosition(getPos(c));
			c.setRotation(asiento[2]);
			c.setScale(Baraja.ESCALA_P);
			pantalla.getJuego().attach(c);
			cartas.add(c);
		}
		for(Carta c : baraja.getCartas()){
			c.clearEntityModifiers();
			pantalla.getJuego().dettachSafe(c);
		}
		baraja = new Baraja(cartas);
		colocar(0, 0.3f);
	}
	
	/**
	 * Suma los puntos de las cartas que le quedan, una tras otra (ModHelper.finCartas). El último en
	 * acabar (el que más cartas tiene) muestra el resumen.
	 */
	public void cargarPuntos(boolean ultimo, Alert a){
		this.ultimo = ultimo;
		this.alerta = a;
		total = 0;
		puntos = new Text(0, 0, pantalla.getFt().puntos, "+0", 6, pantalla.getVb());
		puntos.setPosition(getInterior(puntos));
		puntos.setZIndex(10000);
		pantalla.getJuego().attach(puntos);
		onFinCarta(0);
	}
	
	/**
	 * Acabó la animación de la carta indice-1: se suman sus puntos y empieza la de indice
	 */
	public void onFinCarta(int indice){
		List<Carta> cartas = baraja.getCartas();
		if(indice > 0){
			Carta c = cartas.get(indice - 1);
			int n = UnoHelper.getPuntos(c.getId());
			total += n;
			puntos.setText("+" + total);
			Text t = new Text(c.getX(), c.getY(), pantalla.getFt().normal, "+" + n, pantalla.getVb());
			t.setZIndex(10000);
			pantalla.getJuego().attach(t);
			t.registerEntityModifier(ModHelper.puntoAdd(t.getY(), pantalla));
			pantalla.getJuego().dettachSafeTouch(c);
			if(pantalla.isSonido())
				pantalla.getSd().puntos.play();
		}
		if(indice < cartas.size())
			cartas.get(indice).registerEntityModifier(ModHelper.finCartas(this, indice, cartas.get(indice).getScaleX()));
		else if(ultimo)
			pantalla.getGui().mostrarResumen(alerta, true);
	}
	
	/**
	 * Cara de ganador o perdedor
	 */
	public void cargarCara(boolean ganar){
		cara = new Sprite(0, 0, ganar ? pantalla.getTx().ganar : pantalla.getTx().perder, pantalla.getVb());
		cara.setScale(0.4f);
		// Al extremo del cartel que mira al centro
		centrar(cara, getX(3) + (getX(3) < pantalla.getJuego().getWidth() / 2 ? 1 : -1) * (cartel.getWidthScaled() / 2 + 30), getY(4));
		cara.setZIndex(10000);
		PrincipalGUI.fadeIn(cara);
		pantalla.getJuego().attach(cara);
	}
	
	/**
	 * Quita del escenario lo del asiento (la mano del usuario es de PantallaJugar)
	 */
	public void dettach(){
		pantalla.getJuego().dettachSafe(cartel);
		pantalla.getJuego().dettachSafe(nombre);
		pantalla.getJuego().dettachSafe(marcador);
		if(cara != null)
			pantalla.getJuego().dettachSafe(cara);
		if(puntos != null)
			pantalla.getJuego().dettachSafe(puntos);
		if(!yo)
			for(Carta c : baraja.getCartas())
				pantalla.getJuego().dettachSafe(c);
	}
}
