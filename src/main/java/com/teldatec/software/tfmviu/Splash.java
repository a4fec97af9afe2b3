/*
 * Entry screen that shows the splash layout and waits for its single button; pressing it opens
 * Menu and closes the splash.
 */
package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Splash extends Activity implements View.OnClickListener {
	private Button botonEntrar = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cargarActividad();
	}
	private void cargarActividad() {
		setContentView(R.layout.splash);
		// Cargamos los elementos
		botonEntrar = (Button) findViewById(R.id.splash_btn_entrar);
		// Botones
		botonEntrar.setOnClickListener(this);
	}
	private void entrar() {
		Intent intentEntrar = new Intent(this, Menu.class);
		startActivity(intentEntrar);
		// Finishing right after starting Menu removes the splash from the back stack, so pressing
		// back in Menu does not return here.
		finalizar();
	}
	private void finalizar() {
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.splash_btn_entrar:
				entrar();
			break;
		}
	}
}
