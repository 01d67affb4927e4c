/*
 * Loads every image the game draws into public TextureRegion fields in one pass through
 * iniciarTexturas. That method overrides the base Textura hook and receives the JuegoPrincipal
 * whose engine camera sizes one region. Each crearTextura call pairs an asset path under gfx/ with
 * one or two size values, with interface art first and card art from gfx/cartas/ after it. Other
 * code reads the fields directly once the method has run. The last step hands the filled object to
 * CartaFactory.iniciar, so every field is assigned before that factory sees it.
 */
package com.game.lastcard.juego.factory;

import com.bririlin.Factory.Textura;
import com.bririlin.engine2D.JuegoPrincipal;

import org.andengine.opengl.texture.region.TextureRegion;

public class Texturas extends Textura {

	/**
	 * Interface regions: icons, backgrounds, colour-selection art, turn banners and badges. The
	 * fields no and NO are different, since Java names are case sensitive: no loads gfx/no.png,
	 * while NO loads the card image gfx/cartas/NO.png.
	 */
	public TextureRegion sonido,bug,noSonido,resumen,sentidoA,sentidoB,saltar,
	saltarTurno,next,perder,fondoColor,SCRojo,SCVerde,SCAzul,SCAmarillo,espera,
	fondoAzul,fondoRojo,fondoVerde,fondoAmarillo,dorso,mensajes,eventos,alert,
	si,no,no64,ganar,salir,turnoOK,turnoNO,turnoResp,rayoAzul,centro,error,aviso;
	/**
	 * Card face regions. Most names match their files, so R3 comes from gfx/cartas/R3.png. The M2
	 * and M4 fields load MAS2 and MAS4 files, and the S fields load CS files: M4V comes from
	 * MAS4V.png and SA from CSA.png.
	 */
	public TextureRegion R0,R1,R2,R3,R4,R5,R6,
	R7,R8,R9,A0,A1,A2,A3,A4,
	A5,A6,A7,A8,A9,V0,V1,V2,
	V3,V4,V5,V6,V7,V8,V9,
	Y0,Y1,Y2,Y3,Y4,Y5,Y6,Y7,
	Y8,Y9,M2R,M2A,M2V,M2Y,M2C,
	M4R,M4A,M4V,M4Y,M4C,SR,SA,SV,SY,NO,NOR,NOA,NOV,NOY,COM;
	public TextureRegion monton,resplandor;
	
	/**
	 * j is passed to every crearTextura call, and here it is also the source of the camera size
	 * used for alert.
	 */
	@Override
	public void iniciarTexturas(JuegoPrincipal j) {
		//PNG
		sonido 			= crearTextura("gfx/sonido.png",48,j);
		bug 			= crearTextura("gfx/bug.png",48,j);
		noSonido 		= crearTextura("gfx/noSonido.png",48,j);
		resumen 		= crearTextura("gfx/resumen.png",484,253,j);
		sentidoA 		= crearTextura("gfx/sentidoA.png",220,179,j);
		sentidoB 		= crearTextura("gfx/sentidoB.png",220,179,j);
		saltar 			= crearTextura("gfx/saltar.png",128,j);
		saltarTurno 	= crearTextura("gfx/saltarTurno.png",128,j);
		next 			= crearTextura("gfx/next.png",64,j);
		espera 			= crearTextura("gfx/espera.png",128,j);
		fondoColor 		= crearTextura("gfx/fondoSeleColor.png",1024,256,j);
		SCRojo 			= crearTextura("gfx/seleColorRojo.png",256,256,j);
		SCVerde 		= crearTextura("gfx/seleColorVerde.png",256,256,j);
		SCAzul 			= crearTextura("gfx/seleColorAzul.png",256,256,j);
		SCAmarillo 		= crearTextura("gfx/seleColorAmarillo.png",256,256,j);
		fondoAzul 		= crearTextura("gfx/fondoAzul.png",1024,512,j);
		fondoRojo 		= crearTextura("gfx/fondoRojo.png",1024,512,j);
		fondoVerde 		= crearTextura("gfx/fondoVerde.png",1024,512,j);
		fondoAmarillo 	= crearTextura("gfx/fondoAmarillo.png",1024,512,j);
		rayoAzul 		= crearTextura("gfx/rayoAzul.png",512,256,j);
		dorso 			= crearTextura("gfx/cartas/dorso.png",128,256,j);
		turnoOK 		= crearTextura("gfx/turnoOK.png",650,180,j);
		turnoNO 		= crearTextura("gfx/turnoNO.png",650,180,j);
		turnoResp 		= crearTextura("gfx/turnoResp.png",650,180,j);
		mensajes 		= crearTextura("gfx/mensajes.png",64,j);
		eventos 		= crearTextura("gfx/eventos.png",64,j);
		aviso 			= crearTextura("gfx/aviso.png",33,j);
		ganar 			= crearTextura("gfx/ganar.png",128,j);
		perder 			= crearTextura("gfx/perder.png",128,j);
		salir 			= crearTextura("gfx/userSalir.png",64,j);
		si 				= crearTextura("gfx/si.png",64,j);
		no64 			= crearTextura("gfx/no64.png",64,j);
		centro 			= crearTextura("gfx/centro.png",256,j);
		// alert is created with crearTexturaRepetida at 32 by 32, and its region is then resized
		// to the camera's width and height, truncated to int by the casts. On an 800 by 480 camera
		// the region becomes 800 by 480, so it spans the full view rather than the image's own
		// size.
		alert 			= crearTexturaRepetida("gfx/alert.png",32,32,j);
		alert.setTextureWidth	((int)j.getEngine().getCamera().getWidth());
		alert.setTextureHeight	((int)j.getEngine().getCamera().getHeight());
		no	 			= crearTextura("gfx/no.png",128,j);
		error 			= crearTextura("gfx/error.png",128,j);
		
		//CARTAS
		NO	 			= crearTextura("gfx/cartas/NO.png",128,256,j);
		monton	 		= crearTextura("gfx/cartas/monton.png",256,256,j);
		resplandor		= crearTextura("gfx/cartas/resplandor.png",256,256,j);
		
	    
		R0		= crearTextura("gfx/cartas/R0.png",128,256,j);
		R1	 	= crearTextura("gfx/cartas/R1.png",128,256,j);
		R2		= crearTextura("gfx/cartas/R2.png",128,256,j);
		R3	 	= crearTextura("gfx/cartas/R3.png",128,256,j);
		R4		= crearTextura("gfx/cartas/R4.png",128,256,j);
		R5	 	= crearTextura("gfx/cartas/R5.png",128,256,j);
		R6		= crearTextura("gfx/cartas/R6.png",128,256,j);
		R7	 	= crearTextura("gfx/cartas/R7.png",128,256,j);
		R8		= crearTextura("gfx/cartas/R8.png",128,256,j);
		R9	 	= crearTextura("gfx/cartas/R9.png",128,256,j);
		
		A0		= crearTextura("gfx/cartas/A0.png",128,256,j);
		A1	 	= crearTextura("gfx/cartas/A1.png",128,256,j);
		A2		= crearTextura("gfx/cartas/A2.png",128,256,j);
		A3	 	= crearTextura("gfx/cartas/A3.png",128,256,j);
		A4		= crearTextura("gfx/cartas/A4.png",128,256,j);
		A5	 	= crearTextura("gfx/cartas/A5.png",128,256,j);
		A6		= crearTextura("gfx/cartas/A6.png",128,256,j);
		A7	 	= crearTextura("gfx/cartas/A7.png",128,256,j);
		A8		= crearTextura("gfx/cartas/A8.png",128,256,j);
		A9	 	= crearTextura("gfx/cartas/A9.png",128,256,j);
		
		V0		= crearTextura("gfx/cartas/V0.png",128,256,j);
		V1	 	= crearTextura("gfx/cartas/V1.png",128,256,j);
		V2		= crearTextura("gfx/cartas/V2.png",128,256,j);
		V3	 	= crearTextura("gfx/cartas/V3.png",128,256,j);
		V4		= crearTextura("gfx/cartas/V4.png",128,256,j);
		V5	 	= crearTextura("gfx/cartas/V5.png",128,256,j);
		V6		= crearTextura("gfx/cartas/V6.png",128,256,j);
		V7	 	= crearTextura("gfx/cartas/V7.png",128,256,j);
		V8		= crearTextura("gfx/cartas/V8.png",128,256,j);
		V9	 	= crearTextura("gfx/cartas/V9.png",128,256,j);

		Y0		= crearTextura("gfx/cartas/Y0.png",128,256,j);
		Y1	 	= crearTextura("gfx/cartas/Y1.png",128,256,j);
		Y2		= crearTextura("gfx/cartas/Y2.png",128,256,j);
		Y3	 	= crearTextura("gfx/cartas/Y3.png",128,256,j);
		Y4		= crearTextura("gfx/cartas/Y4.png",128,256,j);
		Y5	 	= crearTextura("gfx/cartas/Y5.png",128,256,j);
		Y6		= crearTextura("gfx/cartas/Y6.png",128,256,j);
		Y7	 	= crearTextura("gfx/cartas/Y7.png",128,256,j);
		Y8		= crearTextura("gfx/cartas/Y8.png",128,256,j);
		Y9	 	= crearTextura("gfx/cartas/Y9.png",128,256,j);
		
		// The plus-two and plus-four groups each have five regions, four colours plus a C variant
		// loaded from MAS2C and MAS4C, while the S and NO colour groups have four each.
		M2R 		= crearTextura("gfx/cartas/MAS2R.png",128,256,j);
		M2A 		= crearTextura("gfx/cartas/MAS2A.png",128,256,j);
		M2V 		= crearTextura("gfx/cartas/MAS2V.png",128,256,j);
		M2Y 		= crearTextura("gfx/cartas/MAS2Y.png",128,256,j);
		M2C 			= crearTextura("gfx/cartas/MAS2C.png",128,256,j);

		M4R 		= crearTextura("gfx/cartas/MAS4R.png",128,256,j);
		M4A 		= crearTextura("gfx/cartas/MAS4A.png",128,256,j);
		M4V 		= crearTextura("gfx/cartas/MAS4V.png",128,256,j);
		M4Y 		= crearTextura("gfx/cartas/MAS4Y.png",128,256,j);
		M4C 			= crearTextura("gfx/cartas/MAS4C.png",128,256,j);

		SR 				= crearTextura("gfx/cartas/CSR.png",128,256,j);
		SA 				= crearTextura("gfx/cartas/CSA.png",128,256,j);
		SV 				= crearTextura("gfx/cartas/CSV.png",128,256,j);
		SY 				= crearTextura("gfx/cartas/CSY.png",128,256,j);
		
		NOR 			= crearTextura("gfx/cartas/NOR.png",128,256,j);
		NOA 			= crearTextura("gfx/cartas/NOA.png",128,256,j);
		NOV 			= crearTextura("gfx/cartas/NOV.png",128,256,j);
		NOY 			= crearTextura("gfx/cartas/NOY.png",128,256,j);
		
		COM 			= crearTextura("gfx/cartas/COM.png",128,256,j);
		
		// This call must stay after every assignment above, because any field CartaFactory reads
		// from this object would still be null if it ran earlier.
		CartaFactory.iniciar(this);
		
	}
}
