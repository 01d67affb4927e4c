/*
 * Builds AndEngine entity modifiers for the game's screens: card moves, alert fades, score
 * pop-ups, glows and idle pulses. Each static method creates a new modifier that the caller
 * registers on an entity. Most wrap their steps in a LoopEntityModifier with a loop count of 1 and
 * auto-unregistration, so they play once and then detach themselves from the entity. Those built
 * without a count loop forever and stay on the entity until the caller removes them. Completion
 * callbacks hand the finished entity back to a screen, GUI, alert or callback interface, which
 * does the cleanup or starts the next step.
 */
package com.game.lastcard.helper;

import com.game.lastcard.juego.gui.IFin;
import com.game.lastcard.juego.gui.PrincipalGUI;
import com.game.lastcard.juego.gui.alert.Alert;
import com.game.lastcard.juego.pantallas.PantallaJugar;
import com.game.lastcard.juego.sprites.Carta;
import com.game.lastcard.juego.sprites.Fondos;
import com.game.lastcard.juego.sprites.JugadorGfx;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

import javax.microedition.khronos.opengles.GL10;

public class ModHelper {

    /**
     * Waits 3 s, then dims from fully opaque to 0.8 alpha over 1 s, so gui.onFin(alerta) fires
     * about 4 s after registration.
     */
    public static LoopEntityModifier fin(final PrincipalGUI gui, final Alert alerta) {
        LoopEntityModifier mod = new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(3),
                new AlphaModifier(1f, 1f, 0.8f)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                gui.onFin(alerta);
            }
        });
        mod.setAutoUnregisterWhenFinished(true);
        return mod;
    }

    /**
     * After a 3 s wait, moves the entity down by 170 units while dimming to 0.7 over 1 s; for
     * example, pos 100 ends at Y 270.
     */
    public static LoopEntityModifier finLogo(float pos) {
        LoopEntityModifier mod = new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(3),
                new ParallelEntityModifier(new MoveYModifier(1f, pos, 170f + pos), new AlphaModifier(1f, 1f, 0.7f))), 1);
        mod.setAutoUnregisterWhenFinished(true);
        return mod;
    }

    /**
     * Grows the card from tam to tam + 2 (1 becomes 3) while fading it out in 1 s, then reports
     * the next index (indice + 1) to the player, which lets the player chain the following card.
     */
    public static LoopEntityModifier finCartas(final JugadorGfx jugador, final int indice, float tam) {
        LoopEntityModifier mod = new LoopEntityModifier(new ParallelEntityModifier(new ScaleModifier(1f, tam, tam + 2f),
                new AlphaModifier(1f, 1f, 0)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                jugador.onFinCarta(indice + 1);
            }
        });
        mod.setAutoUnregisterWhenFinished(true);
        return mod;
    }

    /**
     * The fade-in takes 1 s but the shrink from 4× to 1× takes 1.5 s; the parallel step ends with
     * its longest child, so onFinResplandor runs after 1.5 s.
     */
    public static LoopEntityModifier resplandor(final PantallaJugar pantalla) {
        LoopEntityModifier resplandor = new LoopEntityModifier(new ParallelEntityModifier(new AlphaModifier(1, 0, 1),
                new ScaleModifier(1.5f, 4f, 1f)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                pantalla.onFinResplandor();
            }
        });
        resplandor.setAutoUnregisterWhenFinished(true);
        return resplandor;
    }

    /**
     * Fades in over 0.8 s and only then slides from inicio to destino over another 0.8 s, 1.6 s in
     * all; its finish callback does nothing.
     */
    public static LoopEntityModifier seleccionaColorIni(final PantallaJugar pantalla, float destino, float inicio) {
        LoopEntityModifier modSel = new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.8f, 0, 1),
                new MoveYModifier(0.8f, inicio, destino)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
            }
        });
        modSel.setAutoUnregisterWhenFinished(true);
        return modSel;
    }

    /**
     * Holds for 0.8 s, then fades in while making one full turn in 0.8 s.
     */
    public static LoopEntityModifier seleccionaColorItemIni() {
        LoopEntityModifier modItems = new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(0.8f), new ParallelEntityModifier(
                new AlphaModifier(0.8f, 0, 1), new RotationModifier(0.8f, 0, 360)
        )), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            // Hands the entity over to the endless spin-and-pulse loop once the intro ends; the
            // cast fails unless the entity is a Sprite.
            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                iEntity.registerEntityModifier(ModHelper.seleccionaColorItem((Sprite) iEntity));
            }
        });
        modItems.setAutoUnregisterWhenFinished(true);
        return modItems;
    }

    /**
     * Switches the sprite to (GL_ONE, GL_ONE_MINUS_SRC_ALPHA) blending before returning the loop.
     * The spin starts from the rotation read at call time, so a sprite at 30° turns from 30 to 390
     * every 2 s. Alongside the spin, it pulses from transparent to opaque and back, 1 s each way,
     * and repeats forever.
     */
    public static LoopEntityModifier seleccionaColorItem(Sprite ent) {
        ent.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        return new LoopEntityModifier(new ParallelEntityModifier(new RotationModifier(2, ent.getRotation(), 360+ ent.getRotation()),
                new SequenceEntityModifier(new AlphaModifier(1, 0, 1), new AlphaModifier(1, 1, 0))));
    }

    /**
     * Fades in over 0.8 s, then fades out while moving from inicio to destino in the same 0.6 s.
     */
    public static LoopEntityModifier seleccionaColorIniTxt(float inicio, float destino) {
        LoopEntityModifier modInicioTxt = new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.8f, 0, 1),
                new ParallelEntityModifier(new AlphaModifier(0.6f, 1, 0), new MoveYModifier(0.6f, inicio, destino))),
                1);
        modInicioTxt.setAutoUnregisterWhenFinished(true);
        return modInicioTxt;
    }

    /**
     * Floats the entity up 80 units while fading it out over 1 s (ini 500 ends at 420), then has
     * the game detach it.
     */
    public static LoopEntityModifier puntoAdd(float ini, final PantallaJugar pantalla) {
        LoopEntityModifier aparicion = new LoopEntityModifier(new ParallelEntityModifier(new MoveYModifier(1, ini, ini - 80),
                new AlphaModifier(1, 1, 0)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                pantalla.getJuego().dettachSafe(iEntity);
            }
        });
        aparicion.setAutoUnregisterWhenFinished(true);
        return aparicion;
    }

    /**
     * Uses the same rise-and-fade as puntoAdd, but leaves cleanup of the finished entity to the
     * supplied IFin.
     */
    public static LoopEntityModifier comboAdd(float ini, final IFin finalizador) {
        LoopEntityModifier aparicion = new LoopEntityModifier(new ParallelEntityModifier(new MoveYModifier(1, ini, ini - 80),
                new AlphaModifier(1, 1, 0)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                finalizador.onFin(iEntity);
            }
        });
        aparicion.setAutoUnregisterWhenFinished(true);
        return aparicion;
    }

    /**
     * Enlarges the entity fourfold while fading it out over 1 s, then tells the GUI the combo
     * display is over.
     */
    public static LoopEntityModifier finCombo(final PrincipalGUI gui) {
        LoopEntityModifier finCombo = new LoopEntityModifier(new ParallelEntityModifier(new ScaleModifier(1, 1, 4),
                new AlphaModifier(1, 1, 0)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                gui.finCombo();
            }
        });
        finCombo.setAutoUnregisterWhenFinished(true);
        return finCombo;
    }

    /**
     * Bobs the entity up 15 units and back, one second each way, forever; there is no loop count
     * or auto-unregistration, so the caller must remove it.
     */
    public static LoopEntityModifier animCombo(float ini) {
        LoopEntityModifier animCombo = new LoopEntityModifier(new SequenceEntityModifier(
                new MoveYModifier(1, ini, ini - 15), new MoveYModifier(1, ini - 15, ini)
        ));
        return animCombo;
    }

    /**
     * Breathes the scale between 0.6 and 0.8, one second each way, endlessly.
     */
    public static LoopEntityModifier escala() {
        return new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1, 0.6f, 0.8f),
                        new ScaleModifier(1, 0.8f, 0.6f))
        );
    }

    /**
     * Scales the two axes separately: X eases from ini + 0.1 to ini while Y eases from fin + 0.3
     * to fin, then both return. With ini = fin = 1, X swings 1.1↔1 and Y 1.3↔1.
     */
    public static LoopEntityModifier escalaResp(float ini, float fin) {
        return new LoopEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(1, ini + 0.1f, ini, fin + 0.3f,  fin),
                new ScaleModifier(1, ini, ini + 0.1f, fin, fin + 0.3f)
        ));
    }

    /**
     * Blinks between full opacity and 0.1 alpha on a 2 s cycle, endlessly.
     */
    public static LoopEntityModifier disponible() {
        return new LoopEntityModifier(new SequenceEntityModifier(
                new AlphaModifier(1, 1, 0.1f), new AlphaModifier(1, 0.1f, 1)
        ));
    }

    /**
     * Gives a gentler version of disponible, keeping alpha between 0.7 and 1.
     */
    public static LoopEntityModifier disponibleSuave() {
        return new LoopEntityModifier(new SequenceEntityModifier(
                new AlphaModifier(1, 0.7f, 1), new AlphaModifier(1, 1, 0.7f)
        ));
    }

    /**
     * Makes one full turn every 10 s starting from inicio, e.g. 45 → 405, and repeats forever.
     */
    public static LoopEntityModifier rotar(float inicio) {
        return new LoopEntityModifier(new SequenceEntityModifier(
                new RotationModifier(10, inicio, 360 + inicio)
        ));
    }

    /**
     * Turns from 360 down to 0 every 6 s, endlessly.
     */
    public static LoopEntityModifier rotarNeg(float inicio) {
        return new LoopEntityModifier(new SequenceEntityModifier(
                new RotationModifier(6, 360, 0)
        ));
    }

    /**
     * Makes a one-shot 1 s fade-in with the no-op listener.
     */
    public static LoopEntityModifier fadeIn() {
        LoopEntityModifier fade = new LoopEntityModifier(new SequenceEntityModifier(
                new FadeInModifier(1)
        ), 1, new ListenerVacio());
        fade.setAutoUnregisterWhenFinished(true);
        return fade;
    }

    public static LoopEntityModifier fadeOut(final Fondos fondos) {
        // The listener sits on the inner FadeOutModifier, not on the loop, so fondos.eliminar runs
        // when the 1 s fade itself ends; the entity must be a Sprite for the cast.
        LoopEntityModifier fade = new LoopEntityModifier(new SequenceEntityModifier(
                new FadeOutModifier(1, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        fondos.eliminar((Sprite) iEntity);
                    }
                })
        ));
        fade.setAutoUnregisterWhenFinished(true);
        return fade;
    }

    /**
     * Fades in for 0.2 s, holds for 1 s and fades out for 0.6 s, 1.8 s in total. A null alerta is
     * allowed and just skips the removal at the end.
     */
    public static LoopEntityModifier alert(final Alert alerta, IEntity ent) {
        LoopEntityModifier modAlert = new LoopEntityModifier(new SequenceEntityModifier(new FadeInModifier(0.2f),
                new DelayModifier(1), new FadeOutModifier(0.6f)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                if(alerta != null) {
                    alerta.eliminarAlert(true);
                }
            }
        });
        modAlert.setAutoUnregisterWhenFinished(true);
        return modAlert;
    }

    /**
     * Fades in over 0.2 s and stays visible; nothing is called when it ends.
     */
    public static LoopEntityModifier alertNoOut() {
        LoopEntityModifier modAlert = new LoopEntityModifier(new SequenceEntityModifier(new FadeInModifier(0.2f)),
                 1, new ListenerVacio());
        modAlert.setAutoUnregisterWhenFinished(true);
        return modAlert;
    }

    /**
     * Fades out over 0.6 s and then asks the alert, if any, to remove itself.
     */
    public static LoopEntityModifier alertOut(final Alert alerta) {
        LoopEntityModifier modAlert = new LoopEntityModifier(new SequenceEntityModifier(
                new FadeOutModifier(0.6f)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                if(alerta != null) {
                    alerta.eliminarAlert(true);
                }
            }
        });
        modAlert.setAutoUnregisterWhenFinished(true);
        return modAlert;
    }

    /**
     * Overloads the fade-in-only variant: once visible, it notifies the alert through finFade
     * instead of removing it.
     */
    public static LoopEntityModifier alertNoOut(final Alert alerta) {
        LoopEntityModifier modAlert = new LoopEntityModifier(new SequenceEntityModifier(new FadeInModifier(0.2f)),
                1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                if (alerta != null) {
                    alerta.finFade();
                }
            }
        });
        modAlert.setAutoUnregisterWhenFinished(true);
        return modAlert;
    }

    /**
     * Fades out over 0.6 s, then detaches the entity from the game.
     */
    public static LoopEntityModifier out(final PantallaJugar pantalla) {
        LoopEntityModifier modAlert = new LoopEntityModifier(new SequenceEntityModifier(
                new FadeOutModifier(0.6f)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                pantalla.getJuego().dettachSafe(iEntity);
            }
        });
        modAlert.setAutoUnregisterWhenFinished(true);
        return modAlert;
    }

    /**
     * Same as out, but the entity also grows to 4× during the 0.6 s fade before it is detached.
     */
    public static LoopEntityModifier outZoom(final PantallaJugar pantalla) {
        LoopEntityModifier modAlert = new LoopEntityModifier(new ParallelEntityModifier(new FadeOutModifier(0.6f),
                new ScaleModifier(0.6f, 1, 4)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                pantalla.getJuego().dettachSafe(iEntity);
            }
        });
        modAlert.setAutoUnregisterWhenFinished(true);
        return modAlert;
    }


    /**
     * Delegates to the listener overload with a no-op listener.
     */
    public static LoopEntityModifier posicionarCarta(Carta carta, Entity ent) {
        return posicionarCarta(carta, ent, new ListenerVacio());
    }

    /**
     * Moves the card to ent's position, rotation and X scale in 0.3 s. The start values are read
     * when this method runs, not when the modifier starts, so a card moved in between snaps back
     * first. The single-value ScaleModifier applies the same scale to both axes.
     */
    public static LoopEntityModifier posicionarCarta(Carta carta, Entity ent, IEntityModifier.IEntityModifierListener listener) {
        LoopEntityModifier modifier = new LoopEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.3f, carta.getX(), ent.getX(), carta.getY(), ent.getY()),
                new RotationModifier(0.3f, carta.getRotation(), ent.getRotation()),
                new ScaleModifier(0.3f, carta.getScaleX(), ent.getScaleX())
        ), 1, listener);
        modifier.setAutoUnregisterWhenFinished(true);
        return modifier;
    }

    /**
     * Same card move, but with a caller-chosen duration and no listener.
     */
    public static LoopEntityModifier posicionarCarta(Carta carta, Entity ent, float duracion) {
        LoopEntityModifier modifier = new LoopEntityModifier(new ParallelEntityModifier(
                new MoveModifier(duracion, carta.getX(), ent.getX(), carta.getY(), ent.getY()),
                new RotationModifier(duracion, carta.getRotation(), ent.getRotation()),
                new ScaleModifier(duracion, carta.getScaleX(), ent.getScaleX())
        ), 1);
        modifier.setAutoUnregisterWhenFinished(true);
        return modifier;
    }

    /**
     * Waits 2 s before the 0.3 s card move; the start values are still taken at call time.
     */
    public static LoopEntityModifier posicionarCartaDelay(Carta carta, Entity ent) {
        LoopEntityModifier modifier = new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(2),
                new ParallelEntityModifier(
                new MoveModifier(0.3f, carta.getX(), ent.getX(), carta.getY(), ent.getY()),
                new RotationModifier(0.3f, carta.getRotation(), ent.getRotation()),
                new ScaleModifier(0.3f, carta.getScaleX(), ent.getScaleX())
        )), 1);
        modifier.setAutoUnregisterWhenFinished(true);
        return modifier;
    }

    /**
     * Splits duracion into a wait and a fade-in, then moves over tiempo. For duracion 1 and tiempo
     * 0.3: a 0.5 s wait, a 0.5 s fade from 0 to 1, then a 0.3 s move, 1.3 s in total.
     */
    public static LoopEntityModifier posicionarCartaDelay(Carta carta, Entity ent, float duracion, float tiempo) {
        LoopEntityModifier modifier = new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(duracion / 2),
                new AlphaModifier(duracion / 2, 0, 1), new ParallelEntityModifier(
                new MoveModifier(tiempo, carta.getX(), ent.getX(), carta.getY(), ent.getY()),
                new RotationModifier(tiempo, carta.getRotation(), ent.getRotation()),
                new ScaleModifier(tiempo, carta.getScaleX(), ent.getScaleX())
        )), 1);
        modifier.setAutoUnregisterWhenFinished(true);
        return modifier;
    }

    /**
     * Waits mDelay, then moves the card over tiempo without touching its alpha.
     */
    public static LoopEntityModifier posicionarCartaDelayNoAlpha(Carta carta, Entity ent, float mDelay, float tiempo) {
        LoopEntityModifier modifier = new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(mDelay),
                new ParallelEntityModifier(
                        new MoveModifier(tiempo, carta.getX(), ent.getX(), carta.getY(), ent.getY()),
                        new RotationModifier(tiempo, carta.getRotation(), ent.getRotation()),
                        new ScaleModifier(tiempo, carta.getScaleX(), ent.getScaleX())
                )), 1);
        modifier.setAutoUnregisterWhenFinished(true);
        return modifier;
    }

    /**
     * Fades the entity from opaque to transparent over duracion, then detaches it from the game.
     */
    public static LoopEntityModifier borrarCarta(final PantallaJugar pantalla, float duracion) {
        LoopEntityModifier modAPosta = new LoopEntityModifier(new ParallelEntityModifier(
                new AlphaModifier(duracion, 1, 0)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                pantalla.getJuego().dettachSafe(iEntity);
            }
        });
        modAPosta.setAutoUnregisterWhenFinished(true);
        return modAPosta;
    }

    /**
     * Acts as a timer: it changes nothing on the entity and only calls evento.onDelay(entity)
     * after duracion seconds.
     */
    public static LoopEntityModifier delay(float duracion, final IDelay evento) {
        LoopEntityModifier modifier = new LoopEntityModifier(new ParallelEntityModifier(
                new DelayModifier(duracion)), 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                // An exception thrown by the callback is printed and swallowed, so it does not
                // propagate out of the modifier's finish callback.
                try {
                    evento.onDelay(iEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        modifier.setAutoUnregisterWhenFinished(true);
        return modifier;
    }

    /**
     * Waits espaciamiento before a 0.3 s card move; giving each card a growing wait (0, 0.1, 0.2…)
     * sends them one after another.
     */
    public static LoopEntityModifier posicionarCartaEspaciado(Carta carta, Entity ent, float espaciamiento) {
        LoopEntityModifier modifier = new LoopEntityModifier(new SequenceEntityModifier(
                new DelayModifier(espaciamiento), new ParallelEntityModifier(
                    new MoveModifier(0.3f, carta.getX(), ent.getX(), carta.getY(), ent.getY()),
                    new RotationModifier(0.3f, carta.getRotation(), ent.getRotation()),
                    new ScaleModifier(0.3f, carta.getScaleX(), ent.getScaleX())
        )), 1);
        modifier.setAutoUnregisterWhenFinished(true);
        return modifier;
    }

    /**
     * A listener whose callbacks do nothing, used where the loop constructor needs one but no
     * reaction is wanted.
     */
    static class ListenerVacio implements IEntityModifier.IEntityModifierListener {

        @Override
        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

        }

        @Override
        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {

        }
    }
}
