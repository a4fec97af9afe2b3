package com.teldatec.software.tfmviu.recursos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teldatec.software.tfmviu.R;
import com.teldatec.software.tfmviu.beans.Valoracion;
import com.teldatec.software.tfmviu.interfaces.Constantes;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Clase con métodos reutilizables.
 *
 */
@SuppressLint({"SimpleDateFormat", "ClickableViewAccessibility", "DefaultLocale"})
@SuppressWarnings("ResourceType")
public class Utiles implements Constantes{
	
	/**
	 * Método para obtener el script inicial para crear la base de datos.
	 * 
	 * @return script de creación de base de datos.
	 */
	public static ArrayList<String> getScriptInicial(){
		final ArrayList<String> scriptInicial = new ArrayList<String>();

		/* COMPROBAR TABLAS EXISTENTES */
		scriptInicial.add("DROP TABLE IF EXISTS SPE;");
		// Link tables are dropped before the tables they reference, so no DROP runs while a child
		// table still points at its parent.
		scriptInicial.add("DROP TABLE IF EXISTS SSE;");
		scriptInicial.add("DROP TABLE IF EXISTS SEA;");
		scriptInicial.add("DROP TABLE IF EXISTS SES;");
		scriptInicial.add("DROP TABLE IF EXISTS PEN;");
		scriptInicial.add("DROP TABLE IF EXISTS SEN;");
		scriptInicial.add("DROP TABLE IF EXISTS EAF;");
		scriptInicial.add("DROP TABLE IF EXISTS EXP;");
		scriptInicial.add("DROP TABLE IF EXISTS INS;");
		scriptInicial.add("DROP TABLE IF EXISTS CRE;");
		scriptInicial.add("DROP TABLE IF EXISTS CON;");
		scriptInicial.add("DROP TABLE IF EXISTS VAL;");
		scriptInicial.add("DROP TABLE IF EXISTS CNF;");

		/* CREAR TABLAS */
		/** TABLA DE CONFIGURACION */
		scriptInicial.add("CREATE TABLE CNF ("+
				"CNF_VER INTEGER(3) NOT NULL, "+
				"CNF_REV INTEGER(2) NOT NULL, "+
				"CNF_FUA VARCHAR(19) NOT NULL, "+
				"CNF_ACT INTEGER(1) DEFAULT 1"+
				");");

		/** TABLA DE EXPOSICIONES */
		scriptInicial.add("CREATE TABLE EXP ("+
				"EXP_IDE INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"EXP_TIT VARCHAR(120) NOT NULL, "+
				"EXP_FAL VARCHAR(19) NOT NULL, "+
				"EXP_INS TEXT NOT NULL, "+
				"EXP_NSM INTEGER(2) NOT NULL, "+
				"EXP_ORD INTEGER(3) NOT NULL, "+
				"EXP_BAJ INTEGER(1) DEFAULT 0"+
				");");

		/** TABLA DE PENSAMIENTOS */
		scriptInicial.add("CREATE TABLE PEN ("+
				"PEN_IDE INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"PEN_TXT VARCHAR(50) NOT NULL, "+
				"PEN_BAJ INTEGER(1) DEFAULT 0"+
				");");
		
		/** TABLA DE SENSACIONES */
		scriptInicial.add("CREATE TABLE SEN ("+
				"SEN_IDE INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"SEN_TXT VARCHAR(50) NOT NULL, "+
				"SEN_BAJ INTEGER(1) DEFAULT 0"+
				");");
		
		/** TABLA DE ESTRATEGIAS DE AFRONTAMIENTO */
		scriptInicial.add("CREATE TABLE EAF ("+
				"EAF_IDE INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"EAF_TXT VARCHAR(50) NOT NULL, "+
				"EAF_BAJ INTEGER(1) DEFAULT 0"+
				");");
		
		/** TABLA SPE (SESIONES-PENSAMIENTOS) */
		scriptInicial.add("CREATE TABLE SPE("+
				"SPE_SES INTEGER(6) NOT NULL, "+
				"SPE_PEN INTEGER(6) NOT NULL, "+
				"FOREIGN KEY(SPE_SES) REFERENCES SES(SES_IDE), "+
				"FOREIGN KEY(SPE_PEN) REFERENCES PEN(PEN_IDE)"+
				");");
		
		/** TABLA SSE (SESIONES-SENSACIONES) */
		scriptInicial.add("CREATE TABLE SSE("+
				"SSE_SES INTEGER(6) NOT NULL, "+
				"SSE_SEN INTEGER(6) NOT NULL, "+
				"FOREIGN KEY(SSE_SES) REFERENCES SES(SES_IDE), "+
				"FOREIGN KEY(SSE_SEN) REFERENCES SEN(SEN_IDE)"+
				");");
		
		/** TABLA SEA (SESIONES-ESTRATEGIAS DE AFRONTAMIENTO) */
		scriptInicial.add("CREATE TABLE SEA("+
				"SEA_SES INTEGER(6) NOT NULL, "+
				"SEA_EAF INTEGER(6) NOT NULL, "+
				"FOREIGN KEY(SEA_SES) REFERENCES SES(SES_IDE), "+
				"FOREIGN KEY(SEA_EAF) REFERENCES EAF(EAF_IDE)"+
				");");
		
		/** TABLA DE SESIONES (ES HIJA DE LA TABLA DE EXPOSICIONES) */
		scriptInicial.add("CREATE TABLE SES ("+
				"SES_IDE INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"SES_EXP INTEGER(3) NOT NULL, "+
				"SES_NOM VARCHAR(140) NOT NULL, "+
				"SES_NAA INTEGER(2) NOT NULL, "+
				"SES_FAL VARCHAR(19) NOT NULL, "+
				"SES_TIE VARCHAR(100) NOT NULL, "+
				"SES_NSA INTEGER(2) NOT NULL, "+
				"SES_BAJ INTEGER(1) DEFAULT 0, "+
				"FOREIGN KEY(SES_EXP) REFERENCES EXP(EXP_IDE)"+
				");");

		/** TABLA DE INSTRUCCIONES */
		scriptInicial.add("CREATE TABLE INS ("+
				"INS_TEX TEXT NOT NULL"+
				");");
		
		/** TABLA DE CREACIÓN DE LA APLICACIÓN */
		scriptInicial.add("CREATE TABLE CRE ("+
				"CRE_TEX TEXT NOT NULL"+
				");");

		/** TABLA DE CONTADORES */
		scriptInicial.add("CREATE TABLE CON ("+
				"CON_IDE VARCHAR(255) NOT NULL PRIMARY KEY, "+
				"CON_SIG INTEGER(3) NOT NULL"+
				");");

		/** TABLA DE CONFIGURACIÓN DE VALORACIÓN */
		scriptInicial.add("CREATE TABLE VAL("+
				"VAL_TEX VARCHAR(255) NOT NULL, "+
				"VAL_ORD INTEGER(2) NOT NULL, "+
				"VAL_IMI INTEGER(2) NOT NULL, "+
				"VAL_IMA INTEGER(2) NOT NULL"+
				");");
		
		/* INSERTAR DATOS */
		scriptInicial.add("INSERT INTO CNF VALUES("+
				"1, "+
				"0, "+
				stringBBDD("26/09/2018")+", "+
				1+
				");");
		
		// Both counters start at 1. The reset script sets every CON_SIG back to 1, which matches
		// this initial state.
		scriptInicial.add("INSERT INTO CON VALUES ('CON_EXP', 1);");
		scriptInicial.add("INSERT INTO CON VALUES ('CON_SES', 1);");
		// These five ranges cover scores 0 to 10 without gaps or overlap. VAL_ORD sets their
		// order, and the icon lookup relies on exactly five entries.
		scriptInicial.add("INSERT INTO VAL VALUES ('Baja', 1, 0, 2);");
		scriptInicial.add("INSERT INTO VAL VALUES ('Normal', 2, 3, 4);");
		scriptInicial.add("INSERT INTO VAL VALUES ('Media', 3, 5, 6);");
		scriptInicial.add("INSERT INTO VAL VALUES ('Alta', 4, 7, 8);");
		scriptInicial.add("INSERT INTO VAL VALUES ('Excelente', 5, 9, 10);");

		// The text is stored as HTML and is later shown through getTextoHtml. stringBBDD adds the
		// quotes, so no quotes are written around it here.
		scriptInicial.add("INSERT INTO INS VALUES ("+
				stringBBDD(
						"Psicofob es una aplicación gratuita y de uso "+
						"ilimitado, disponible para smartphones y tablets"+
						" con sistema operativo Android.<br/><br/>"+

						"Con esta app, se pretende proporcionar a "+
						"psicólogos y pacientes una herramienta útil, "+
						"gratuita y flexible para el uso de autorregistros "+
						"ante situaciones y estímulos fóbicos. Su diseño "+
						"se ha orientado para que su contenido sea "+
						"establecido por el psicólogo junto con el paciente "+
						"en cada caso, evitando incluir valores "+
						"predeterminados, con el objetivo de que esta sea "+
						"fácilmente adaptable a las necesidades de cada "+
						"paciente y/o profesional.<br/><br/>"+

						"Con Psicofob podrá registrar rápidamente variables "+
						"de interés conductual, cognitivo y fisiológico, así "+
						"como obtener información sobre la topografía de las "+
						"respuestas como duración, latencia e intensidad. "+
						"Incluir esta información es fácil y rápido gracias "+
						"al mantenimiento que puede realizarse de las "+
						"variables a medir en cada caso (¿Qué pienso?, "+
						"¿Qué siento?, Estrategias de afrontamiento, "+
						"duración de la exposición, etc.).<br/><br/>"+

						"El uso de Psicofob no le ocasionará la recepción "+
						"de ningún tipo de publicidad, ni establecer ningún"+
						" tipo de relación contractual con el propietario de "+
						"la misma, quedando este por tanto exonerado de "+
						"cualquier tipo de responsabilidad respecto al uso "+
						"que cada usuario haga de la aplicación.<br/><br/>"+

						"Durante su uso no se recabará ningún tipo de "+
						"información personal ni estadística, ni se registrará "+
						"o extraerá mediante ningún sistema la información "+
						"registrada por el usuario, guardándose esta sólo en "+
						"el dispositivo móvil en el que Psicofob se encuentre "+
						"instalada.<br/><br/>&nbsp;Obtenga información sobre su uso "+
						"en:<br/><div>" +"<strong>"+
						"<a href=\"https://www.youtube.com/watch?v=aIJ-y7dflDc\">"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"Ver Video" +
						"</a>" +
						"</strong>" +
						"</div>" +
						"Le agradecemos la confianza depositada en Psicofob "+
						"al hacer uso de la misma, y nos gustaría poder "+
						"recibir cualquier tipo de sugerencia u opinión "+
						"sobre la misma en:<br/><div>" +"<strong>"+
						"<a href=\"mailto:" +
						"contacto@apps.example"+
						"\">" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
						"contacto@apps.example"+
						"</a></strong></div>"
						)+
				")"
		);
		
		// This value is HTML as well, escaped and quoted by stringBBDD in the same way.
		scriptInicial.add("INSERT INTO CRE VALUES ("+
				stringBBDD("<strong>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;" +
						"Psicofob ha sido desarrollada por:<br/><br/>"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"Lorenzo Ibáñez Prieto"+
						"</strong>"+
						"<br/>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"Licenciado en Psicología"+
						"<br/>"+
						"<br/>"+
						"El objetivo ha sido proporcionar a los usuarios, "+
						"tanto profesionales como pacientes, del ámbito de "+
						"la psicología, una aplicación fácil, útil, flexible "+
						"y gratuita que sirva de autorregistro en la "+
						"exposición a estímulos o situaciones fóbicas."+"<" +
						"/br>"+
						"")+
				")"
		);

		return scriptInicial;
	}
	
	/**
	 * Método para obtener el script para restablecer los datos de la base de datos.
	 * 
	 * @return script de restablecimiento de base de datos.
	 */
	public static ArrayList<String> getScriptRestablecerDatos(){
		final ArrayList<String> scriptRestablecerDatos = new ArrayList<String>();

		/* BORRAR LOS DATOS */
		scriptRestablecerDatos.add("DELETE FROM SPE;");
		// Link rows are deleted before SES and the catalogue tables they reference. Configuration,
		// instructions and VAL rows are kept.
		scriptRestablecerDatos.add("DELETE FROM SSE;");
		scriptRestablecerDatos.add("DELETE FROM SEA;");
		scriptRestablecerDatos.add("DELETE FROM SES;");
		scriptRestablecerDatos.add("DELETE FROM EAF;");
		scriptRestablecerDatos.add("DELETE FROM SEN;");
		scriptRestablecerDatos.add("DELETE FROM PEN;");
		scriptRestablecerDatos.add("DELETE FROM EXP;");
		// This UPDATE has no WHERE clause on purpose, so every counter goes back to 1.
		scriptRestablecerDatos.add("UPDATE CON SET CON_SIG = 1");
		
		return scriptRestablecerDatos;
	}
	
	/**
	 * Método que obtiene un entero referido a la versión de Psicofob actualmente instalada.
	 * 
	 * @param actividad - contexto de la actividad en la que se invoca.
	 * 
	 * @return entero sobre la versión de Psicofob.
	 */
	public static int getVersion(Activity actividad){
		try{
			// The major version is the first dot-separated part of versionName. For example, "2.5"
			// gives 2. A missing or non-numeric part is logged, and -1 is returned.
			return Integer.valueOf(actividad.getPackageManager().getPackageInfo(
					actividad.getPackageName(), 0).versionName.split("\\.")[0]);
		}catch(NumberFormatException nfe){
			log("Se ha producido un error NumberFormatException en getVersion(): "+nfe.getMessage());
		}catch(ArrayIndexOutOfBoundsException aioobe){
			log("Se ha producido un error ArrayIndexOutOfBoundsException en getVersion(): "+
		aioobe.getMessage());
		}catch(PackageManager.NameNotFoundException nnfe){
			log("Se ha producido un error NameNotFoundException en getVersion(): "+nnfe.getMessage());
		}
		// -1 marks failure, so callers must not treat it as a real version.
		return -1;
	}
	
	/**
	 * Método que obtiene un entero referido a la revisión de la actual versión de Psicofob.
	 * 
	 * @param actividad - contexto de la actividad en la que se invoca.
	 * 
	 * @return entero sobre la revisión de la versión de Psicofob.
	 */
	public static int getRevision(Activity actividad){
		try{
			// The revision is the second dot-separated part. For example, "2.5" gives 5, and a
			// versionName with no dot ends in the catch below.
			return Integer.valueOf(actividad.getPackageManager().getPackageInfo(
					actividad.getPackageName(), 0).versionName.split("\\.")[1]);
		}catch(NumberFormatException nfe){
			log("Se ha producido un error NumberFormatException en getRevision(): "+nfe.getMessage());
		}catch(ArrayIndexOutOfBoundsException aioobe){
			log("Se ha producido un error ArrayIndexOutOfBoundsException en getRevision(): "+
					aioobe.getMessage());
		}catch(PackageManager.NameNotFoundException nnfe){
			log("Se ha producido un error NameNotFoundException en getRevision(): "+nnfe.getMessage());
		}
		// -1 marks failure, so callers must not treat it as a real revision.
		return -1;
	}
	
	/**
	 * Método que obtiene un objeto del tipo File a partir de una ruta.
	 * 
	 * @param ruta: ruta.
	 * @return Un objeto del tipo File.
	 */
	public static File getArchivoDesdeRuta(final String ruta){
		return new File(ruta);
	}
	
	/**
	 * Método que obtiene una cadena correspondiente a la ruta padre de la ruta pasada
	 * por parámetro.
	 * 
	 * @param ruta: ruta base.
	 * @return Una cadena con el resultado de la ruta padre.
	 */
	public static String getRutaPadre(final String ruta){
		final File f = getArchivoDesdeRuta(ruta);
		return f.getParent().toString();
	}
	
	/**
	 * Método que comprueba que una ruta pasada por parámetro existe.
	 * 
	 * @param rutaArchivo - ruta del archivo a comprobar.
	 * 
	 * @return true o false en función de si el archivo existe.
	 */
	public static boolean existeArchivo(final String rutaArchivo){
		boolean existe = false;
		// Null or empty paths count as not existing and never reach File.
		if(!cadenaVacia(rutaArchivo)){
			final File f = new File(rutaArchivo);
			existe = f.exists();
		}
		return existe;
	}
	
	/**
	 * Método que crea un archivo.
	 * 
	 * @param rutaArchivo - ruta del archivo a crear.
	 * 
	 * @return true o false en función de si se ha creado o no el archivo.
	 */
	public static boolean crearArchivo(final String rutaArchivo){
		boolean creado = false;
		if(!cadenaVacia(rutaArchivo)){
			try {
				final File f = new File(rutaArchivo);

				// createNewFile returns false when the file already exists, so false here does not
				// always mean an error.
				creado = f.createNewFile();

			} catch (IOException e) {
				// The IOException is swallowed. The caller sees only false.
				log("Se ha producido un error IOException en Utiles --> crearArchivo()");
			}
		}
		return creado;
	}
	
	/**
	 * Método que crea una carpeta.
	 * 
	 * @param rutaCarpeta - ruta de la carpeta a crear.
	 * 
	 * @return true o false en función de si se ha creado o no la carpeta.
	 */
	public static boolean crearCarpeta(final String rutaCarpeta){
		boolean creado = false;
		if(!cadenaVacia(rutaCarpeta)){
			final File f = new File(rutaCarpeta);
			// An existing path counts as success even if it is a regular file rather than a
			// folder.
			if(f.exists()){
				creado = true;
			}
			else{
				// mkdir creates only the last level, so it fails if the parent folder does not
				// exist.
				creado = f.mkdir();
			}
		}
		return creado;
	}
	
	/**
	 * Método para obtener la ruta del almacenamiento externo principal.
	 * 
	 * @return ruta del almacenamiento externo.
	 */
	public static String getRutaAlmacenamientoExterno(){
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	/**
	 * Método para saber si una cadena está vacía. Una cadena está vacía
	 * si es que es nula o si al hacer el String.equals("") su resultado es TRUE.
	 * 
	 * @param txt cadena a comprobar.
	 * @return resultado de la comprobación.
	 */
	public static boolean cadenaVacia(final String txt){
		// Only null and "" count as empty. Whitespace-only text does not.
		return txt == null || txt.equals("");
	}
	
	/**
	 * Método para saber si la base de datos se puede escribir o no, y
	 * mostrará el mensaje si no se puede escribir.
	 * 
	 * @param db la base de datos.
	 * @param ctx contexto.
	 * 
	 * @return si la base de datos es de escritura o no.
	 */
	public static boolean sePuedeEscribirBBDD(final Database db, final Context ctx){
		// sePuedeEscribir returns two strings: element 0 is "true" or "false", and element 1 is
		// the message shown when writing is not possible.
		final ArrayList<String> resp = db.sePuedeEscribir();
		// Boolean.valueOf accepts "true" in any letter case. Any other value counts as false.
		final boolean esDeEscritura = Boolean.valueOf(resp.get(0));
		final String mensaje = resp.get(1);

		if(!esDeEscritura){
			mensaje(ctx, mensaje);
		}

		return esDeEscritura;
	}

	/**
	 * Método para formatear una cadena de texto antes de insertarla en la base de datos.
	 * 
	 * @param txtOriginal cadena original.
	 * @return cadena formateada.
	 */
	public static String stringBBDD(final String txtOriginal){
		// sqlEscapeString wraps the text in single quotes and doubles any inner quote, so the
		// result can be placed directly inside SQL. For example, O'Neil becomes 'O''Neil'.
		String obtenido = DatabaseUtils.sqlEscapeString(txtOriginal);
		// If escaping yields an empty result, the raw input is returned unquoted.
		if(cadenaVacia(obtenido)){
			obtenido = txtOriginal;
		}
		return obtenido;
	}
	
	/**
	 * Método para cambiar el texto original pasado por parámetro por un texto 
	 * de tipo HTML.
	 * 
	 * @param textoOriginal - texto original.
	 * 
	 * @return texto de tipo HTML ya transformado.
	 */
	@SuppressWarnings("deprecation")
	public static Spanned getTextoHtml(final String textoOriginal){
		// The text is wrapped in html/body before Html.fromHtml parses it. The cast to Spannable
		// relies on fromHtml returning a mutable span type.
		String htmlText = "<html><body>" + textoOriginal + "</body></html>";
		final Spannable s = (Spannable) Html.fromHtml(htmlText);
		// Each link gets an extra UnderlineSpan over the same range that turns the underline off.
		// Links stay clickable but are drawn without an underline.
		for (final URLSpan u: s.getSpans(0, s.length(), URLSpan.class)) {
		    s.setSpan(new UnderlineSpan() {
		        @Override
		        public void updateDrawState(final TextPaint tp) {
		            tp.setUnderlineText(false);
		        }
		    }, s.getSpanStart(u), s.getSpanEnd(u), 0);
		}
		return s;
	}
	
	/**
	 * Método para formatear las sesiones que le son pasadas por parámetro.
	 * 
	 * @param texto - texto original con las sesiones.
	 * 
	 * @return cadena obtenida tras realizarse el formateo.
	 */
	public static String getTextoFormateadoSesiones(final String texto){
		final StringBuilder sb = new StringBuilder();
		int contador = 0;
		
		if(!cadenaVacia(texto)){
			// Sessions arrive joined by SEPARADOR_CADENA. Each one is printed as an indented
			// bullet line, and no newline follows the last one.
			final String [] array = texto.split(SEPARADOR_CADENA);
			final int totales = array.length;
			final String SALTO_LINEA = "\n";
			final String LINEA = "    \u00b7 ";
			
			// split never returns an empty array for a non-empty input, so this branch always runs
			// once the empty check passes. Null is returned only for null or "" input.
			if(totales > 0){
			
				for(final String s:array){
					contador++;
					sb.append(LINEA + s);
					if(contador < totales)
						sb.append(SALTO_LINEA);
				}
				
				return sb.toString();
			}
		}
		return null;
	}
	
	/**
	 * Método que establece todos los caracteres a mayúsculas para el TextView
	 * pasado por parámetro.
	 * 
	 * @param tv - TextView.
	 */
	public static void textViewMayusculas(final TextView tv){
		final String tvString = tv.getText().toString();
		tv.setText(tvString.toUpperCase());
	}

	/**
	 * Método que obtiene la fecha actual en cadena de texto con el formato dd/MM/yyyy.
	 * 
	 * @return cadena con la fecha actual.
	 */
	public static String getFechaActual(){
		final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return sdf.format(new Date());
	}
	
	/**
	 * Método que obtiene la fecha y hora actual.
	 *
	 * @param incluirSegundos - si es preciso incluir los segundos en la fecha
	 *
	 * @return cadena concatenada con la fecha actual.
	 */
	public static String getFechaHoraActual(boolean incluirSegundos){
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		if(incluirSegundos){
			sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		}
		return sdf.format(new Date());
	}
	
	/**
	 * Método que personaliza el campo de texto.
	 * 
	 * @param activity - actividad.
	 * @param editText - campo de texto.
	 * @param habilitado - si el campo de texto está habilitado.
	 */
	public static void personalizarEditText(final Activity activity, final EditText editText, boolean habilitado){
		if(!habilitado){
			editText.setEnabled(false);
		}
		else{
			// These local settings are fixed, so the icon mode is always "editing" on the right
			// side. The other branches never run with these values.
			String tipoMostrarIcono = "editing";
			String inputText = "";
			final Drawable icono = activity.getResources().getDrawable(android.R.drawable.presence_offline);
			// setCompoundDrawables needs explicit bounds, or the icon is not drawn.
			icono.setBounds(0, 0, icono.getIntrinsicWidth(),
					icono.getIntrinsicHeight());
			String lugarIcono = "right";

			final Drawable img;
			if (tipoMostrarIcono.equals("never"))
				img = null;
			else if (tipoMostrarIcono.equals("always"))
				img = icono;
			else if (tipoMostrarIcono.equals("editing")){
				// The field starts with no icon, because inputText is empty at this point.
				if(inputText.equals(""))
					img = null;
				else
					img = icono;
			}
			else if (tipoMostrarIcono.equals("unlessEditing")){
				if(inputText.equals(""))
					img = icono;
				else
					img = null;
			}
			else 
				img = null;

			final Drawable imgLeft = lugarIcono.equals("left") ? img : null;
			final Drawable imgRight = lugarIcono.equals("right") ? img : null;

			editText.setCompoundDrawables(imgLeft, null, imgRight, null);

			editText.setOnTouchListener(new View.OnTouchListener() {

				@SuppressWarnings("deprecation")
				@Override
				public boolean onTouch(final View v, final MotionEvent event) {
					// Index 0 is the left compound drawable and index 2 the right. Touches are
					// checked only while the icon is shown.
					if (editText.getCompoundDrawables()[lugarIcono.equals("left") ? 0 : 2] != null) {
						// The clear action fires on ACTION_UP that lands within the icon's width
						// from the chosen edge, measured past the padding.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// Pulsación sobre el icono: se vacía el campo
							if ((lugarIcono.equals("left") &&
									(event.getX() < editText.getPaddingLeft() + icono
									.getIntrinsicWidth()))

									|| (lugarIcono.equals("right") && (event.getX() > editText
									.getWidth() - editText.getPaddingRight() -icono
									.getIntrinsicWidth()))) {

								Drawable img;
								if (tipoMostrarIcono.equals("never"))
									img = null;
								else if (tipoMostrarIcono
										.equals("always"))
									img = icono;
								else if (tipoMostrarIcono
										.equals("editing"))
									img = null;
								else if (tipoMostrarIcono
										.equals("unlessEditing"))
									img = icono;
								else
									img = null;

								// Clearing the text also fires onTextChanged below, which
								// recomputes the icon from the now-empty text.
								editText.setText("");
								final Drawable imgLeft = lugarIcono
										.equals("left") ? img
										: null;
								final Drawable imgRight = lugarIcono
										.equals("right") ? img
										: null;

								editText.setCompoundDrawables(imgLeft, null, imgRight, null);
							}
						}
					}
					// Returning false lets the EditText still handle the touch, so focus and
					// cursor work as usual.
					return false;
				}
			});

			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(final Editable arg0) {
				}

				@Override
				public void beforeTextChanged(final CharSequence s, final int start,
						final int count, final int after) {
				}

				@Override
				public void onTextChanged(final CharSequence s, final int start,
						final int before, final int count) {

					Drawable img;
					if (tipoMostrarIcono.equals("never"))
						img = null;
					else if (tipoMostrarIcono.equals("always"))
						img = icono;
					else if (tipoMostrarIcono.equals("editing")){
						// In "editing" mode the icon shows only while the field has text.
						if(editText.getText().toString().equals(""))
							img = null;
						else
							img = icono;
					}
					else if (tipoMostrarIcono.equals("unlessEditing")){
						if(editText.getText().toString().equals(""))
							img = icono;
						else
							img = null;
					}
					else 
						img = null;

					final Drawable imgLeft = lugarIcono.equals("left") ? img : null;
					final Drawable imgRight = lugarIcono.equals("right") ? img : null;

					editText.setCompoundDrawables(imgLeft, null, imgRight, null);
				}

			});
		}
	}

	/**
	 * Método para obtener la imagen que se pondrá en cada fila de la list view de sesiones en función
	 * de los rangos de valoración impuestos por el usuario.
	 * 
	 * @param valoraciones - rangos de valoración.
	 * @param SES_NSA - valoración de la sesión.
	 * @return id de la imagen correspondiente.
	 */
	public static int getImagenValoracion(final ArrayList<Valoracion> valoraciones, final int SES_NSA){
		int imagen = 0;
		if(valoraciones != null && valoraciones.size() > 0){
			// This needs at least five entries in the list. Element i is taken as the range for
			// icon i+1, so the list order decides which icon wins.
			final Valoracion val1 = valoraciones.get(0),
					val2 = valoraciones.get(1),
					val3 = valoraciones.get(2),
					val4 = valoraciones.get(3),
					val5 = valoraciones.get(4);

			// Ranges are checked in order and both ends are inclusive. The first match wins, so
			// overlapping ranges go to the lower icon. With the seeded VAL rows, a score of 5
			// falls in 5..6 and gets icon 3.
			if(SES_NSA >= val1.getVAL_IMI() &&
					SES_NSA <= val1.getVAL_IMA()){
				imagen = R.drawable.icono_puntuacion1;					
			}

			else if(SES_NSA >= val2.getVAL_IMI() &&
					SES_NSA <= val2.getVAL_IMA()){
				imagen = R.drawable.icono_puntuacion2;					
			}

			else if(SES_NSA >= val3.getVAL_IMI() &&
					SES_NSA <= val3.getVAL_IMA()){
				imagen = R.drawable.icono_puntuacion3;					
			}

			else if(SES_NSA >= val4.getVAL_IMI() &&
					SES_NSA <= val4.getVAL_IMA()){
				imagen = R.drawable.icono_puntuacion4;					
			}
			else if(SES_NSA >= val5.getVAL_IMI() &&
					SES_NSA <= val5.getVAL_IMA()){
				imagen = R.drawable.icono_puntuacion5;					
			}
		}
		// A score that fits no range, or a null or empty list, returns 0 rather than a drawable
		// id.
		return imagen;
	}

	/**
	 * Método para mostrar el tiempo transcurrido en un cronómetro.
	 * @param cronometro - cronómetro del que se obtiene el tiempo.
	 * @return cadena de texto con tiempo transcurrido.
	 */
	public static String getTiempoCronometro(final Chronometer cronometro){
		try{
			// Elapsed time is measured on the same clock Chronometer uses for its base, so the
			// result matches what the widget shows even while the device sleeps. For example,
			// 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "01 h. 02 min. 05
			// seg.".
			final long elapsedMillis = SystemClock.elapsedRealtime() - cronometro.getBase();
			// Integer division truncates, so any partial hour is carried into the minutes and
			// seconds below.
			final int horas = (int)(elapsedMillis / (3600 * 1000));
			// The hours already counted are subtracted first, so minutes stay in the range 0 to
			// 59.
			final int minutos = (int)((elapsedMillis - horas*3600*1000) / (60 * 1000));
			// Hours and minutes are both removed, so seconds stay in the range 0 to 59 and
			// leftover milliseconds are dropped.
			final int segundos = (int)((elapsedMillis - horas*3600*1000 - minutos*60*1000) / 1000);

			String horasMostrar = "";
			// The hours part appears only from the first full hour onward. Below one hour the text
			// starts with the minutes.
			if(horas > 0){
				horasMostrar = (horas < 10 ? "0" + horas : horas + "") + " h. ";
			}

			// Minutes and seconds are always padded to two digits. Hours are padded too, but only
			// when shown, so 100 or more hours print with three digits.
			String minutosMostrar = (minutos < 10 ? "0" + minutos : minutos) + " min. ";
			String segundosMostrar = (segundos < 10 ? "0" + segundos : segundos) + " seg.";

			return horasMostrar + minutosMostrar + segundosMostrar;
		} catch(final NumberFormatException nfe){
			log("Se ha producido un error NumberFormatException en getTiempoCronometro(): "+
					nfe.getMessage());
		} catch(final ArrayIndexOutOfBoundsException aioobe){
			log("Se ha producido un error ArrayIndexOutOfBoundsException en getTiempoCronometro(): "+
					aioobe.getMessage());
		}
		return null;
	}
	
	/**
	 * Método general para mensajes de log. Actualmente no registra nada.
	 * 
	 * @param log - texto del log.
	 */
	public static void log(final String log){
	}
	
	/**
	 * Método general para mostrar mensajes por pantalla.
	 * 
	 * @param ctx contexto
	 * @param mensaje texto del mensaje.
	 */
	public static void mensaje(final Context ctx, final String mensaje){
		Toast.makeText(ctx, mensaje, Toast.LENGTH_LONG).show();
	}
}
