/*
 * Constants shared across the app: Intent extra keys, request codes, permission names, HTML text
 * for the instructions and credits screens, the database file name, input length limits, value
 * ranges, file-picker action and parameter keys, and aliases for view visibility. As interface
 * fields, they are all implicitly public, static and final. The String and int fields set from
 * constant expressions are inlined into the classes that use them, so changing a value requires
 * recompiling those classes.
 */
package com.teldatec.software.tfmviu.interfaces;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;

/**
 * Constantes y variables de uso general en Psicofob
 */
public interface Constantes
{
    /**
     * Logs
     */
    boolean MOSTRAR_LOG = false;

    /**
     * Identificador de los valores extras para transferencia de información entre activities
     */
    String EXTRA_EXPOSICION_IDE = "EXPOSICION_IDE";
    /**
     * The activity that puts an extra and the one that reads it must use the same key, and two
     * extras with the same key in one Intent overwrite each other.
     */
    String EXTRA_EXPOSICION_SELECCIONADA = "EXPOSICION_SELECCIONADA";
    String EXTRA_SESION_IDE = "SESION_IDE";
    String EXTRA_SESION_SELECCIONADA = "SESION_SELECCIONADA";
    String EXTRA_CRONOMETRO = "CRONOMETRO";


    /**
     * Textos y enlaces mostrados en la aplicación
     */
    String FECHA_PUBLICACION = "26/09/2018";
    /**
     * HTML fragment. The &nbsp; runs indent the link, because ordinary spaces would collapse when
     * rendered as HTML.
     */
    String URL_INSTRUCCIONES = "<div><strong><a href=\"https://www.youtube.com/watch?v=aIJ-y7dflDc\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Ver Video</a></strong></div>";
    /**
     * Uses the same &nbsp; indentation as the video link. It is appended as the last part of
     * TEXTO_INSTRUCCIONES.
     */
    String CORREO_PSICOFOB = "<div><strong><a href=\"mailto:contacto@correo.example\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;contacto@correo.example</a></strong></div>";
    /**
     * Runs of 4 and 12 non-breaking spaces that indent the lines of TEXTO_CREDITOS.
     */
    String ESPACIOS_CREDITOS1 = "&nbsp;&nbsp;&nbsp;&nbsp;";
    String ESPACIOS_CREDITOS2 = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    /**
     * Plain spaces, unlike the &nbsp; runs, so this is for non-HTML text.
     */
    String ESPACIOS_SEPARACION = "    ";
    /**
     * Not used by the link constants above: each of those embeds its own literal &nbsp; run, so
     * editing these two leaves the links unchanged.
     */
    String ESPACIOS_ENLACE_INSTRUCCIONES ="&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    String ESPACIOS_ENLACE_CORREO ="&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    /**
     * Built entirely from constants, including URL_INSTRUCCIONES and CORREO_PSICOFOB, so the whole
     * text is a single compile-time string. Its <br/>, <strong> and &nbsp; only take effect if it
     * is rendered through an HTML parser.
     */
    String TEXTO_INSTRUCCIONES = "Psicofob es una aplicación gratuita y de uso ilimitado, disponible para smartphones y tablets con sistema operativo Android.<br/><br/>Con esta app, se pretende proporcionar a psicólogos y pacientes una herramienta útil, gratuita y flexible para el uso de autorregistros ante situaciones y estímulos fóbicos. Su diseño se ha orientado para que su contenido sea establecido por el psicólogo junto con el paciente en cada caso, evitando incluir valores predeterminados, con el objetivo de que esta sea fácilmente adaptable a las necesidades de cada paciente y/o profesional.<br/><br/>" +
            "Con Psicofob podrá registrar rápidamente variables de interés conductual, cognitivo y fisiológico, así como obtener información sobre la topografía de las respuestas como duración, latencia e intensidad. Incluir esta información es fácil y rápido gracias al mantenimiento que puede realizarse de las variables a medir en cada caso (¿Qué pienso?, ¿Qué siento?, Estrategias de afrontamiento, duración de la exposición, etc.).<br/><br/>" +
            "El uso de Psicofob no le ocasionará la recepción de ningún tipo de publicidad, ni establecer ningún tipo de relación contractual con el propietario de la misma, quedando este por tanto exonerado de cualquier tipo de responsabilidad respecto al uso que cada usuario haga de la aplicación.<br/><br/>" +
            "Durante su uso no se recabará ningún tipo de información personal ni estadística, ni se registrará o extraerá mediante ningún sistema la información registrada por el usuario, guardándose esta sólo en el dispositivo móvil en el que Psicofob se encuentre instalada.<br/><br/>" +
            "&nbsp;Obtenga información sobre su uso en:<br/>" + URL_INSTRUCCIONES +
            "Le agradecemos la confianza depositada en Psicofob al hacer uso de la misma, y nos gustaría poder recibir cualquier tipo de sugerencia u opinión sobre la misma en:<br/>"+ CORREO_PSICOFOB;
    /**
     * The <strong> opened at the start closes after the name line, so only the heading and the
     * name are bold.
     */
    String TEXTO_CREDITOS = "<strong>" + ESPACIOS_CREDITOS1 +"Psicofob ha sido desarrollada por:<br/><br/>"+
            ESPACIOS_CREDITOS2 + "Andrés Ruiz Soler</strong><br/>" + ESPACIOS_CREDITOS2 + "Licenciado en Psicología<br/><br/>" +
            "El objetivo ha sido proporcionar a los usuarios, tanto profesionales como pacientes, del ámbito de la psicología, una aplicación fácil, útil, flexible y gratuita que sirva de autorregistro en la exposición a estímulos o situaciones fóbicas.</br>";
    /**
     * A three-character separator with no regular-expression metacharacters, so it matches
     * literally even if passed to String.split.
     */
    String SEPARADOR_CADENA = "#@#";
    /**
     * Constantes para llamadas a puntos de entrada
     */
    int REQUEST_CODE_ADD_NUEVA_SESION = 3;
    /**
     * Together with the permission and picker codes, the request codes take the values 1 to 9 with
     * no repeats, so a result handler can tell the calls apart. A new code needs an unused value,
     * such as 10.
     */
    int REQUEST_CODE_ADD_NUEVA_EXPOSICION = 4;
    int REQUEST_CODE_ADD_NUEVO_PENSAMIENTO = 5;
    int REQUEST_CODE_ADD_NUEVO_SENTIMIENTO = 8;
    int REQUEST_CODE_ADD_NUEVA_ESTRATEGIA_AFRONTAMIENTO = 9;

    /**
     * Permission request codes 6 and 7 sit between the add codes. They are kept distinct so that
     * permission results are not confused with activity results.
     */
    int REQUEST_CODE_COMPROBAR_PERMISOS_LECTURA = 6;
    int REQUEST_CODE_COMPROBAR_PERMISOS_ESCRITURA = 7;
    /**
     * Constantes sobre los permisos para el manejo de datos
     */
    int PERMISO_AUTORIZADO = 0;
    /**
     * READ_EXTERNAL_STORAGE was added in API 16. The annotation silences lint's warning, because
     * the constant is inlined as a plain string.
     */
    @SuppressLint("InlinedApi")
    String PERMISOS_LEER_ALMACENAMIENTO = Manifest.permission.READ_EXTERNAL_STORAGE;
    String PERMISOS_ESCRIBIR_ALMACENAMIENTO = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * A platform layout resource ID, usable as the row layout of a spinner adapter.
     */
    int LAYOUT_SIMPLE_SPINNER_ITEM = android.R.layout.simple_spinner_item;
    /**
     * Base de datos de Psicofob
     */
    String NOMBRE_BBDD = "Psicofob.db"; // Nombre del archivo de la BBDD

    /**
     * Número máximo de caracteres restantes
     */

    int TEXTO_RESTANTE_NOMBRE_SENTIMIENTO = 50;
    /**
     * Character limits for the three kinds of name. Session names allow more, at 140.
     */
    int TEXTO_RESTANTE_NOMBRE_PENSAMIENTO = 50;
    int TEXTO_RESTANTE_NOMBRE_ESTRATEGIA_AFRONTAMIENTO = 50;
    int TEXTO_RESTANTE_NOMBRE_SESION = 140;

    /*
     * Máximos y mínimos en los que puede variar el tiempo, la ansiedad y la satisfacción
     */
    int TIEMPO_MIN = 0;
    /**
     * Time runs from 0 to 1000, while anxiety and satisfaction share a 0 to 10 scale.
     */
    int TIEMPO_MAX = 1000;
    int NIVEL_ANSIEDAD_MIN = 0;
    int NIVEL_ANSIEDAD_MAX = 10;
    int NIVEL_SATISFACCION_MIN = 0;
    int NIVEL_SATISFACCION_MAX = 10;

    String CONTADOR_SESIONES = "CON_SES";
    String CONTADOR_EXPOSICIONES = "CON_EXP";

    /**
     * Prefixed with the app package, so these actions cannot clash with action strings from other
     * apps.
     */
    String SELECCIONAR_ARCHIVO = "com.teldatec.software.tfmviu.SELECT_FILE_ACTION";
    String SELECCIONAR_DIRECTORIO = "com.teldatec.software.tfmviu.SELECT_DIRECTORY_ACTION";

    /**
     * Intent extra keys for the file and directory picker, in the same package-prefixed form as
     * the actions.
     */
    String startDirectoryParameter = "com.teldatec.software.tfmviu.directoryPath";
    String returnDirectoryParameter = "com.teldatec.software.tfmviu.directoryPathRet";
    String returnFileParameter = "com.teldatec.software.tfmviu.filePathRet";
    String showCannotReadParameter = "com.teldatec.software.tfmviu.showCannotRead";
    String filterExtension = "com.teldatec.software.tfmviu.filterExtension";

    /**
     * Request codes 1 and 2, separate from the other request codes.
     */
    int REQUEST_CODE_SELECCIONAR_DIRECTORIO = 1;
    int REQUEST_CODE_SELECCIONAR_ARCHIVO = 2;

    /*
     * Constantes de escritura y lectura en archivos
     */

    int ESCRITURA_BBDD = 0;
    /**
     * Two distinct flag values, 0 for write and 1 for read.
     */
    int LECTURA_BBDD = 1;

    /**
     * Aliases for the View visibility values. FUERA is GONE, which removes the view from the
     * layout, whereas INVISIBLE keeps the view's space.
     */
    int VISIBLE = View.VISIBLE;
    int INVISIBLE = View.INVISIBLE;
    int FUERA = View.GONE;
}
