package com.game.lastcard.helper;

import com.game.lastcard.juego.sprites.Carta;

/**
 * Static helpers over int card ids 0-58; the color constants 0-3 double as the tens digit of
 * number ids and as offsets into each colored special block.
 */
public class UnoHelper {
	
	//			//ids//
	//	*numeros
	//	0-9 = Rojo
	
	//	10-19 = Azul
	
	//	20-29 = Verde
	
	//	30-39 = Amarillo
	
	//	*+2
	//	[40 = Rojo]
	//	
	//	[41 = Azul]
	//	
	//	[42 = Verde]
	//	
	//	[43 = Amarillo]
	//	
	//	[44 = Todos]
	
	//	*+4
	//	[45 = Rojo]
	//	
	//	[46 = Azul]
	//	
	//	[47 = Verde]
	//	
	//	[48 = Amarillo]
	//	
	//	[49 = Todos]
	//	
	//	*Sentido
	//	[50 = Rojo]
	//	
	//	[51 = Azul]
	//	
	//	[52 = Verde]
	//	
	//	[53 = Amarillo]
	//	
	//	*Prohibido
	//	[54 = Rojo]
	//	
	//	[55 = Azul]
	//	
	//	[56 = Verde]
	//	
	//	[57 = Amarillo]
	//	*Comodin
	//	[58 = Todas]
	public static final int ROJO = 0;
	public static final int ROJO_0 = 0;
	public static final int ROJO_1 = 1;
	public static final int ROJO_2 = 2;
	public static final int ROJO_3 = 3;
	public static final int ROJO_4 = 4;
	public static final int ROJO_5 = 5;
	public static final int ROJO_6 = 6;
	public static final int ROJO_7 = 7;
	public static final int ROJO_8 = 8;
	public static final int ROJO_9 = 9;
	
	public static final int AZUL = 1;
	public static final int AZUL_0 = 10;
	public static final int AZUL_1 = 11;
	public static final int AZUL_2 = 12;
	public static final int AZUL_3 = 13;
	public static final int AZUL_4 = 14;
	public static final int AZUL_5 = 15;
	public static final int AZUL_6 = 16;
	public static final int AZUL_7 = 17;
	public static final int AZUL_8 = 18;
	public static final int AZUL_9 = 19;
	
	public static final int VERDE = 2;
	public static final int VERDE_0 = 20;
	public static final int VERDE_1 = 21;
	public static final int VERDE_2 = 22;
	public static final int VERDE_3 = 23;
	public static final int VERDE_4 = 24;
	public static final int VERDE_5 = 25;
	public static final int VERDE_6 = 26;
	public static final int VERDE_7 = 27;
	public static final int VERDE_8 = 28;
	public static final int VERDE_9 = 29;
	
	public static final int AMARILLO = 3;
	public static final int AMARILLO_0 = 30;
	public static final int AMARILLO_1 = 31;
	public static final int AMARILLO_2 = 32;
	public static final int AMARILLO_3 = 33;
	public static final int AMARILLO_4 = 34;
	public static final int AMARILLO_5 = 35;
	public static final int AMARILLO_6 = 36;
	public static final int AMARILLO_7 = 37;
	public static final int AMARILLO_8 = 38;
	public static final int AMARILLO_9 = 39;
	
	public static final int MAS_2_ROJO = 40;
	public static final int MAS_2_AZUL = 41;
	public static final int MAS_2_VERDE = 42;
	public static final int MAS_2_AMARILLO = 43;
	public static final int MAS_2_COMODIN = 44;
	
	public static final int MAS_4_ROJO = 45;
	public static final int MAS_4_AZUL = 46;
	public static final int MAS_4_VERDE = 47;
	public static final int MAS_4_AMARILLO = 48;
	public static final int MAS_4_COMODIN = 49;
	
	public static final int CAMBIO_SENTIDO_AZUL = 51;
	public static final int CAMBIO_SENTIDO_ROJO = 50;
	public static final int CAMBIO_SENTIDO_VERDE = 52;
	public static final int CAMBIO_SENTIDO_AMARILLO = 53;
	
	public static final int PROHIBIR_AZUL = 55;
	public static final int PROHIBIR_ROJO = 54;
	public static final int PROHIBIR_VERDE = 56;
	public static final int PROHIBIR_AMARILLO = 57;
	
	public static final int COMODIN = 58;

	public static final int PASAR = -2;
	public static final int PROHIBIR = 3;
	public static final int CAMBIO_SENTIDO = 2;
	
	public static int getPuntos(int id){
		int puntos = 15;
		// A number scores its digit plus one: AZUL_7 (17) scores 17 - 10 + 1 = 8.
		if (id <= 9){
			puntos = id + 1;
		}else if (id <= 19){
			puntos = id - 10 + 1;
		}else if (id <= 29){
			puntos = id - 20  + 1;
		}else if (id <= 39){
			puntos = id - 30 + 1;
		}else if (id <= MAS_2_AMARILLO){
			//+2
			puntos = 20;
		}else if (id == MAS_2_COMODIN){
			puntos = 25;
			//+4
		}else if (id <= MAS_4_AMARILLO){
			puntos = 30;
		}else if (id == MAS_4_COMODIN){
			puntos = 35;
			//Sentido y Prohibido
		}else if (id <= CAMBIO_SENTIDO_AMARILLO || id <= PROHIBIR_AMARILLO){
			puntos = 15;
			//Comodin
		}else if (id <= COMODIN){
			puntos = 40;
		}else{
			puntos = 0;
		}
		return puntos;
	}
	
	/**
	 * No contempla comodin
	 * @param id
	 * @return
	 */
	public static int getColor(int id){
		int color = 0; //Rojo
		// Negative ids also land here as ROJO.
		if (id <= 9){
			//Rojo
			color = ROJO;
		}else if (id <= 19 && id >= 10){
			//Azul
			color = AZUL;
		}else if (id <= 29 && id >= 20){
			//Verde
			color = VERDE;
		}else if (id <= 39 && id >= 30){
			//Amarillo
			color = AMARILLO;
		}else{
			//Es Especial
			if (id == MAS_2_ROJO){
				color = ROJO;
			}else if (id == MAS_2_AZUL){
				color = AZUL;
			}else if (id == MAS_2_VERDE){
				color = VERDE;
			}else if (id == MAS_2_AMARILLO){
				color = AMARILLO;
			//+4
			}else if (id == MAS_4_ROJO){
				color = ROJO;
			}else if (id == MAS_4_AZUL){
				color = AZUL;
			}else if (id == MAS_4_VERDE){
				color = VERDE;
			}else if (id == MAS_4_AMARILLO){
				color = AMARILLO;
			//Sentido Especial
			}else if (id == CAMBIO_SENTIDO_ROJO){
				color = ROJO;
			}else if (id == CAMBIO_SENTIDO_AZUL){
				color = AZUL;
			}else if (id == CAMBIO_SENTIDO_VERDE){
				color = VERDE;
			}else if (id == CAMBIO_SENTIDO_AMARILLO){
				color = AMARILLO;
			//Prohibido Especial
			}else if (id == PROHIBIR_ROJO){
				color = ROJO;
			}else if (id == PROHIBIR_AZUL){
				color = AZUL;
			}else if (id == PROHIBIR_VERDE){
				color = VERDE;
			}else if (id == PROHIBIR_AMARILLO){
				color = AMARILLO;
			}else{
				// Wildcards 44, 49, 58 and ids above 58 all get -1, so compararColor treats them
				// as one color.
				color = -1;
			}
		}
		return color;
	}
	/**
	 * Lanza un comodin segun id y el idcarta inmediato
	 * @param comodin
	 * @param color
	 * @return
	 */
	public static int getColorComodin(Carta comodin, int color, Carta ultima){
		// Stays 0 (ROJO_0) when comodin is none of the three wildcard ids.
		int carta = 0;
		if (comodin.getId() == MAS_2_COMODIN){
			// Every colored special block runs Rojo, Azul, Verde, Amarillo, matching colors 0-3,
			// so color plus the block's Rojo id gives the colored card: AZUL plus MAS_4_ROJO is 1
			// + 45 = 46, MAS_4_AZUL.
			carta = color + MAS_2_ROJO;
		}else if (comodin.getId() == MAS_4_COMODIN){
			carta = color + MAS_4_ROJO;
		}else if (comodin.getId() == COMODIN){
			if (ultima != null){
				if (isCambioSentido(ultima.getId())){
					carta = color + CAMBIO_SENTIDO_ROJO;
				}else if (isProhibir(ultima.getId())){
					carta = color + PROHIBIR_ROJO;
				}else if (isMas2(ultima.getId())){
					carta = color + MAS_2_ROJO;
				}else if (isMas4(ultima.getId())){
					carta = color + MAS_4_ROJO;
				}else if (isNumero(ultima.getId())){
					int numero = getNumero(ultima.getId());
					// Number ids are 10 times the color plus the digit, so a plain wildcard on
					// AMARILLO_7 (37) with color VERDE becomes 2*10 + 7 = 27.
					carta = (10*color) + numero;
				}else {
					carta =  (10*color) + 0;
				}
			}else{
				// With no previous card the wildcard becomes the chosen color's 0.
				carta = (10*color) + 0;
			}
		}
		return carta;
	}
	
	/**
	 * Differs from tiene only in letting a same-colored non-+ card follow a +; ultima must not be
	 * null unless esta is a wildcard.
	 */
	public static boolean tieneAll(Carta ultima,Carta esta){
		//Si la carta es un comodin, siempre soltarla
		if (isComodin(esta.getId())){
			return true;
		}
		//Si no es comodin revisar los otros casos
		return mismoColor(ultima.getId(), esta.getId(), true) || mismoNumero(ultima.getId(), esta.getId());
		
	}
	
	/**
	 * Compara si el jugador tiene alguna carta que concuerde con las dadas
	 * @param ultima
	 * @param esta
	 * @return
	 */
	public static boolean tiene(Carta ultima,Carta esta){
		//Si la carta es un comodin, siempre soltarla
		if (isComodin(esta.getId())){
			return true;
		}
		//Si no es comodin revisar los otros casos
		return mismoColor(ultima.getId(), esta.getId(), false) || mismoNumero(ultima.getId(), esta.getId());
	}
	
	public static boolean isComodin(int idA){
		return idA == MAS_2_COMODIN || idA == MAS_4_COMODIN || idA == COMODIN;
	}
	
	/**
	 * Compara si la primera carta soltada o primera carta en la cola tiene alguna carta 
	 * jugable con el mismo color si es un + dice true si no es un + pero si tiene un + manda la misma
	 * respuesta numerada
	 * @param idA
	 * @param idB
	 * @param all
	 * @return
	 */
	public static boolean mismoColor(int idA,int idB, boolean all){
		boolean misma = false;

		if (isMas(idA) || isMas(idB)){
			//Alguno de los dos es +
			if (isMas(idA) && isMas(idB)){
				misma = true;
			}else{
				if (all){
					misma = compararColor(idA, idB);
				}else{
					//No acepta + como ultima
					if (isMas(idA) || !isMas(idB)){
						misma = false;
					}else{
						//Solo idB es + y se compara su color con idA
						misma = compararColor(idB, idA);
					}
					
				}
				
			}
		}else if ((isCambioSentido(idA) && isCambioSentido(idB)) || 
				(isProhibir(idA) && isProhibir(idB))){
			// Reverse on reverse or skip on skip matches regardless of color.
			misma = true;
		}else{
			//Ninguno es especial compare directamente
			misma = compararColor(idA, idB);
		}
			
		return misma;
	}
	
	public static boolean compararColor(int idA, int idB){
		return getColor(idA) == getColor(idB);
	}
	
	public static boolean mismoNumero(int idA,int idB){
		//solo comparar con carta numeros
		if (idA < 40){ //Si no es un +
			if (!isEspecial(idA) && !isEspecial(idB)){
				//Un cero
				if (idA == 0 || idB == 0){
					// A zero matches only one of the four zeros.
					if ((idA == 0 || idA == 10 || idA == 20 || idA == 30) && ((idB == 0 || idB == 10 || idB == 20 || idB == 30))){
						return true;
					}else{
						return false;
					}
				}else{
					//Sin ceros...normal
					return Math.abs(idA - idB)%10 == 0;
				}
			}
		}
		return false;
	}
	
	public static boolean isEspecial(int idA){
		// True for every id from 40 to 58.
		return isMas(idA) || isCambioSentido(idA) || isComodin(idA) || isProhibir(idA);
	}
	
	/**
	 * Devuelve si la carta es un +2 o un +4
	 * @param idA
	 * @return
	 */
	public static boolean isMas(int idA){
		return isMas2(idA) || isMas4(idA);
	}
	
	public static boolean isMas2(int idA){
		return idA >= MAS_2_ROJO && idA <= MAS_2_COMODIN;
	}
	
	public static boolean isMas4(int idA){
		return idA >= MAS_4_ROJO && idA <= MAS_4_COMODIN;
	}
	
	public static boolean isNumero(int idA){
		// Also true for negative ids.
		return idA <= AMARILLO_9;
	}
	
	public static int getNumero(int idA){
		//Si en color
		int numero = idA;
		// Meaningful only for ids 0-39, e.g. 26 gives 6; any id whose color is -1 takes the 30
		// branch.
		if (getColor(idA) != ROJO){
			if (getColor(idA) == AZUL){
				numero-=10;
			}else if (getColor(idA) == VERDE){
				numero-=20;
			}else{
				numero-=30;
			}
		}
		return numero;
	}
	
	public static boolean isCambioSentido(int idA){
		return idA >= CAMBIO_SENTIDO_ROJO && idA <= CAMBIO_SENTIDO_AMARILLO;
	}
	
	public static boolean isProhibir(int idA){
		return idA >= PROHIBIR_ROJO && idA <= PROHIBIR_AMARILLO;
	}
	
	/**
	 * Devuelve el comodin que corresponde al tipo de carta
	 * @param idA
	 * @return
	 */
	public static int getCartaByComodin(int idA){
		// +2s of any color map to MAS_2_COMODIN, +4s to MAS_4_COMODIN, everything else, numbers
		// included, to COMODIN.
		if (isMas2(idA)){
			return MAS_2_COMODIN;
		}else if (isMas4(idA)){
			return MAS_4_COMODIN;
		}else{
			return COMODIN;
		}
	}


}
