/*
 * Games list screen, split into sections for the user's turn, other games and finished games.
 * onCreate fills the sections from PartidasService in sorted order and registers the screen in
 * Contexto. It restarts EstadoService and opens the messages or the game named in a "mensaje" or
 * "turno" extra. The action bar and options menu create a game, join a random one or open
 * settings, and the menu also shows help. Other code pushes changes in through onNuevasPartidas,
 * onNuevaPartida, onMensajes and borrarMensajes. onResume refreshes games whose time has changed.
 * onDestroy disconnects the user, and stops the service only while this screen is still the
 * registered list.
 */
package com.game.lastcard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.game.lastcard.bean.Cabecera;
import com.game.lastcard.bean.PartidaBean;
import com.game.lastcard.bean.Pie;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.constantes.Constantes;
import com.game.lastcard.dao.Parametros;
import com.game.lastcard.gui.dialogos.CrearPartida;
import com.game.lastcard.gui.holder.PartidasHolder;
import com.game.lastcard.gui.listas.adapter.PartidasAdapter;
import com.game.lastcard.service.EstadoService;
import com.game.lastcard.service.PartidasService;
import com.game.lastcard.tareas.TareaApuntarAleatorio;
import com.game.lastcard.tareas.TareaCrearPartida;
import com.game.lastcard.ws.WS;
import com.game.lastcard.ws.json.JugadorJSON;
import com.game.lastcard.ws.json.PartidaJSON;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.gui.Item;
import com.markupartist.android.widget.ActionBar;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartidasActivity extends Activity implements Visible {

    public static final String PARAM_TIEMPO = "tiempo";

    private PartidasAdapter datos;

    private boolean visible = false;
    private ProgressDialog cargando;

    private PartidasHolder h;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partidas);


        // Three sections, each a Cabecera holding the adapter's section constant, followed by a
        // Pie built with 0.
        List<Item> items = new ArrayList<Item>();

        items.add(new Cabecera(getString(R.string.tuTurno), PartidasAdapter.TU_TURNO));
        items.add(new Pie(0));

        items.add(new Cabecera(getString(R.string.partidas), PartidasAdapter.PARTIDAS));
        items.add(new Pie(0));

        items.add(new Cabecera(getString(R.string.finalizadas), PartidasAdapter.FINALIZADAS));
        items.add(new Pie(0));

        h = new PartidasHolder(this);

        h.getAction().setTitle(getString(R.string.app_titulo));
        h.getAction().addAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                CrearPartida d = new CrearPartida();
                d.mostrar(PartidasActivity.this);
            }

            @Override
            public int getDrawable() {
                return R.drawable.add;
            }
        });
        h.getAction().addAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                new TareaApuntarAleatorio(PartidasActivity.this).execute();
            }

            @Override
            public int getDrawable() {
                return R.drawable.buscar_partida;
            }
        });
        h.getAction().addAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                Intent i = new Intent(PartidasActivity.this, OpcionesActivity.class);
                startActivity(i);
            }

            @Override
            public int getDrawable() {
                return R.drawable.opciones;
            }
        });

        datos = new PartidasAdapter(this, R.layout.partidas, items);

        // Copies the service's map values into a list and sorts them by PartidaJSON's natural
        // order before adding them.
        List<PartidaJSON> partidas = new ArrayList<PartidaJSON>(PartidasService.getPartidas().size());
        for (Map.Entry<Long, PartidaJSON> entry : PartidasService.getPartidas().entrySet()) {
            partidas.add(entry.getValue());
        }
        Collections.sort(partidas);

        for (PartidaJSON p : partidas) {
            datos.addPartida(p);
        }

        // The service is stopped before this screen registers as Contexto's games list, then
        // started again with this activity.
        EstadoService.parar();
        Contexto.setPartidas(this);
        EstadoService.iniciarServicio(this);

        if (getIntent().hasExtra("mensaje")) {
            long p = getIntent().getExtras().getLong("mensaje");
            PartidasService.mostrarMensajes(p, this);
            // The extra is removed after use, so the same intent does not open the messages a
            // second time.
            getIntent().removeExtra("mensaje");
            Log.d("LastCard", "Abrir mensajes de la p" + p);
        }

        if (getIntent().hasExtra("turno")) {
            long p = getIntent().getExtras().getLong("turno");
            PartidasService.mostrarJuego(p, this);
            getIntent().removeExtra("turno");
            Log.d("LastCard", "Abrir partida " + p);
        }

        // In beta, one dialog offers a test game against Constantes.RIVAL_CPU1 and another shows
        // the beta notice; accepting that notice calls marcarBeta. Otherwise, the improvements
        // notice is shown while isMostrarMejora is true and is marked seen on accept.
        if (Parametros.isBeta()) {
            Utils.mostrarAlertSiNoOnClick(this, getString(R.string.prueba), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<JugadorJSON> jugadores = new ArrayList<JugadorJSON>(2);
                    JugadorJSON yo = new JugadorJSON();
                    JugadorJSON cpu = new JugadorJSON();
                    yo.setId(Usuario.get().getCod());
                    cpu.setId(Constantes.RIVAL_CPU1);
                    jugadores.add(yo);
                    jugadores.add(cpu);
                    new TareaCrearPartida(PartidasActivity.this, null, 5, 24).execute(jugadores);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Utils.mostrarAlertOnClick(this, getString(R.string.beta), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Parametros.marcarBeta();
                }
            });
        } else if (Parametros.isMostrarMejora()) {
            Utils.mostrarAlertOnClick(this, getString(R.string.mejoras), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Parametros.marcarMejoras();
                }
            });
        }

        // A new banner ad request is sent each time the screen is created.
        AdView adView = (AdView) findViewById(R.id.ad);
        AdRequest ad = new AdRequest();
        adView.loadAd(ad);
    }

    /**
     * Walks every adapter row and compares each game's tiempo with the copy in PartidasService. A
     * changed game is removed, the Pie count of its section goes down by one, and the new copy is
     * added back. Games the service no longer holds are left as they are.
     */
    private void actualizarPartidas() {
        for (int i = 0; i < datos.getCount(); i++) {
            Item it = datos.getItem(i);
            if (it instanceof PartidaBean) {
                PartidaJSON p = PartidasService.get(((PartidaBean) it).getP().getId());
                if (p != null) {
                    if (p.getTiempo() != ((PartidaBean) it).getP().getTiempo()) {
                        datos.remove(it);
                        // Uses the removed row's old game to find the section it was in.
                        datos.restarPie(datos.getCabeceraByPartida(((PartidaBean) it).getP()));
                        datos.addPartida(p, false);
                        // Removing row i shifts the next row into index i; stepping back makes the
                        // loop check it. With a changed game at row 4, the old row 5 would
                        // otherwise be skipped. The re-added copy has the same tiempo, so it is
                        // not moved again.
                        i--;
                    }
                }
            }
        }
        datos.notifyDataSetChanged();
    }


    public void onNuevasPartidas(List<PartidaJSON> partidas) {
        for (PartidaJSON p : partidas) {
            datos.addPartida(p);
        }
    }

    /**
     * Places one game with the adapter's addPartida, the same call onCreate uses.
     */
    public void onNuevaPartida(PartidaJSON partida) {
        datos.addPartida(partida);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void mostrarCargando() {
        // Shows at most one loading dialog; onResume and onPause dismiss it and clear the field so
        // it can be shown again.
        if (cargando == null)
            cargando = ProgressDialog.show(this, "", this.getString(R.string.cargando), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        Log.d("LastCard", "Partidas visible");
        EstadoService.setTimeoutPartida();
        EstadoService.setEjecutar(true);
        // The first resume attaches the adapter; later resumes only refresh games that changed
        // while the screen was hidden.
        if (h.getLista().getAdapter() == null) {
            h.getLista().setAdapter(datos);
        } else {
            actualizarPartidas();
        }
        datos.setDialogo(false);
        if (cargando != null) {
            cargando.dismiss();
            cargando = null;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // A failed disconnect is only printed, so the cleanup below still runs.
            WS.Usuarios.desconectar(Usuario.get().getCod());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A newer games list may have registered itself and started the service already
        if (Contexto.getPartidas() == this) {
            EstadoService.parar();
            Contexto.limpiarPartidas();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        EstadoService.setTimeoutOut();
        if (cargando != null) {
            cargando.dismiss();
            cargando = null;
        }
    }

    /**
     * Applies each game's unread count, then redraws once for the whole map.
     */
    public void onMensajes(HashMap<Long, Integer> mensajes) {
        for (Map.Entry<Long, Integer> e : mensajes.entrySet()) {
            datos.actualizarMensajes(e.getKey(), e.getValue());
        }
        datos.notifyDataSetChanged();
    }

    public void borrarMensajes(long p) {
        // Sets the game's count to 0; MensajesActivity calls this when its rebuild finds stored
        // messages for the game.
        datos.actualizarMensajes(p, 0);
        datos.notifyDataSetChanged();
    }

    public PartidasAdapter getDatos() {
        return datos;
    }

    public ListView getLista() {
        return h.getLista();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;

        // Items handled here return true; any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.crear:
                CrearPartida d = new CrearPartida();
                d.mostrar(this);

                b = true;
                break;
            case R.id.buscar:
                b = true;

                new TareaApuntarAleatorio(this).execute();


                break;
            case R.id.opciones:
                b = true;
                Intent i = new Intent(this, OpcionesActivity.class);
                startActivity(i);
                break;

            case R.id.ayuda:
                // Declared final so the button's listener can dismiss this same dialog.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.ayuda);
                dialog.setTitle("Ayuda");
                Button boton = (Button) dialog.findViewById(R.id.btnAceptar);
                boton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                b = true;
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }
}
