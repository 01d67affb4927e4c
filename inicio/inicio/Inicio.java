package inicio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * La puesta en marcha: el servidor en local, la app bajo Robolectric y, por la entrada estandar,
 * lo que hace el usuario, una orden por linea:
 * escribir ID TEXTO | tocar ID|TEXTO[@K][#N] | mantener ID|TEXTO[@K][#N] | menu ID | atras | bajar |
 * subir | mesa X Y | arrastrar X1 Y1 X2 Y2 | esperar SEGUNDOS | inicio | lanzar | notificacion |
 * push TEXTO | red no|si | pantalla
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class Inicio {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Inicio.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void sesion() throws Exception {
		final LinkedBlockingQueue<String> ordenes = new LinkedBlockingQueue<String>();
		Thread lector = new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String l; (l = in.readLine()) != null;) ordenes.add(l);
				} catch (Exception e) { }
				ordenes.add("\0");
			}
		};
		lector.setDaemon(true);
		lector.start();
		Telefono t = new Telefono().lanzar();
		System.out.print(t.pantalla());
		for (String l; !"\0".equals(l = ordenes.poll(50, TimeUnit.MILLISECONDS));) {
			if (l == null) { t.esperar(0.05); continue; }
			if (l.trim().isEmpty()) continue;
			System.out.println("> " + l);
			try {
				orden(t, l.trim().split(" +", 3));
				System.out.print(t.pantalla());
			} catch (Exception e) {
				System.out.println("! " + e);
			}
		}
	}

	private void orden(Telefono t, String[] o) throws Exception {
		String resto = o.length > 1 ? (o.length > 2 ? o[1] + " " + o[2] : o[1]) : "";
		switch (o[0]) {
		case "escribir": t.escribir(o[1], o.length > 2 ? o[2] : ""); break;
		case "tocar": t.tocar(resto); break;
		case "mantener": t.mantener(resto); break;
		case "menu": t.menu(o[1]); break;
		case "atras": t.atras(); break;
		case "bajar": t.desplazar(true); break;
		case "subir": t.desplazar(false); break;
		case "mesa": t.mesa(Float.parseFloat(o[1]), Float.parseFloat(o[2])); break;
		case "arrastrar": {
			String[] n = resto.split(" +");
			t.arrastrar(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]));
			break;
		}
		case "esperar": t.esperar(Double.parseDouble(o[1])); break;
		case "inicio": t.inicio(); break;
		case "lanzar": t.lanzar(); break;
		case "red": t.red(!"no".equals(o[1])); break;
		case "notificacion": t.notificacion(); break;
		case "push": t.push(resto); break;
		case "pantalla": break;
		default: throw new IllegalArgumentException("orden desconocida");
		}
	}
}
