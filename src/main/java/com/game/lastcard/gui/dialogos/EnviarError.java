/*
 * Reports a problem with one game: the dialog shows the game id, and Send stores the reason and
 * asks Utils.getLogAsync for the log, with this object as the callback. onObtenerLog sends the
 * game id, its stored value, the reason, the log and the user code to WS.Debug.error. onFin closes
 * the dialog and shows a toast.
 */
package com.game.lastcard.gui.dialogos;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.game.lastcard.R;
import com.game.lastcard.bean.Usuario;
import com.game.lastcard.dao.Partida;
import com.game.lastcard.gui.holder.DlgEnviarErrorHolder;
import com.game.lastcard.ws.WS;
import com.gui.Dialogo;
import com.utils.ILogFin;
import com.utils.Utils;

public class EnviarError extends Dialogo implements ILogFin {

	private long partida;
	private String motivo;

	public EnviarError(long partida) {
		super();
		this.partida=partida;
	}

	public void mostrar(Activity a) {
		mostrar(a,"",R.layout.dlg_error,R.id.lytError);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	public boolean cargarDialogo(View v) {
		final DlgEnviarErrorHolder h=new DlgEnviarErrorHolder(v);
		h.getTxtPartida().setText(getActivity().getString(R.string.error2)+String.valueOf(partida));
		h.getBtnCancelar().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogo.dismiss();
			}
        });
		h.getBtnEnviar().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// motivo is stored before the log request starts because onObtenerLog reads it
				// when the log arrives.
				motivo=h.getMotivo().getText().toString();
				Utils.getLogAsync(getActivity(), EnviarError.this, true, true);
			}
        });

		return true;
	}

	@Override
	public void onObtenerLog(String log) {
		try {
			Partida p = Partida.getById(partida);
			// Every single quote in the stored game value becomes a double quote, so {'a':1} is
			// sent as {"a":1}; a failure is printed and not rethrown.
			WS.Debug.error(partida, p.valor.replaceAll("'", "\""), motivo, log, Usuario.get().getCod());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFin(String log) {
		dialogo.dismiss();
		Toast.makeText(getActivity(), getActivity().getString(R.string.errorEnviado), Toast.LENGTH_SHORT).show();
	}

}
