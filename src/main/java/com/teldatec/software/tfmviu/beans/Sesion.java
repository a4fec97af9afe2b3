package com.teldatec.software.tfmviu.beans;

import com.teldatec.software.tfmviu.recursos.Utiles;

import java.io.Serializable;

/**
 * La clase sesiones permite cargar los datos de la sesión, así como sus pensamientos, sentimientos,
 * las estrategias de afrontamiento que contiene.
 * 
 * 
 */
public class Sesion implements Serializable {

    /**
     * Define la versión de serialización de la clase sesiones. Se usa para mantener la compatibilidad
     * en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ID de la sesión.
     */
    private int SES_IDE = 0;
    /**
     * ID de la exposición.
     */
    private int SES_EXP = 0;
    /**
     * Atributo de la sesión que mantiene el nombre.
     */
    private String SES_NOM = null;
    /**
     * Atributo de la sesión que mantiene el nivel de la sesión.
     */
    private int SES_NAA = 0;
    /**
     * Atributo de la sesión que mantiene la fecha de alta.
     */
    private String SES_FAL = null;
    /**
     * Atributo de la sesión que mantiene el tiempo de la sesión, en minutos.
     */
    private String SES_TIE = null;
    /**
     * Atributo de la sesión que mantiene el nivel de satisfacción.
     */
    private int SES_NSA = 0;
    /**
     * Indica si el elemento correspondiente está de baja.
     */
    private int SES_BAJ = 0;
    /**
     * Cadena de texto de los pensamientos de la sesión.
     */
    private String SES_PEN_TEX = null;
    /**
     * Cadena de texto de los sentimientos de la sesión.
     */
    private String SES_SEN_TEX = null;
    /**
     * Cadena de texto de las estrategias de afrontamiento de la sesión.
     */
    private String SES_EAF_TEX = null;

    /**
     * Constructor con parámetros.
     * 
     * @param SES_IDE
     *            ID de la sesión.
     * @param SES_EXP
     *            ID de la exposición.
     * @param SES_NOM
     *            Nombre de la sesión.
     * @param SES_NAA
     *            Nivel de la sesión.
     * @param SES_FAL
     *            Fecha de alta de la sesión.
     * @param SES_TIE
     *            Tiempo de la sesión.
     * @param SES_NSA
     *            Nivel de satisfacción.
     * @param SES_BAJ
     *            Baja de la sesión.
     */
    public Sesion(int SES_IDE, int SES_EXP, String SES_NOM, int SES_NAA, String SES_FAL, String SES_TIE,
            int SES_NSA, int SES_BAJ) {
        // The three text fields for thoughts, feelings and coping strategies stay null with this
        // constructor, so their formatted getters return the error messages.
        this.SES_IDE = SES_IDE;
        this.SES_EXP = SES_EXP;
        this.SES_NOM = SES_NOM;
        this.SES_NAA = SES_NAA;
        this.SES_FAL = SES_FAL;
        this.SES_TIE = SES_TIE;
        this.SES_NSA = SES_NSA;
        this.SES_BAJ = SES_BAJ;
    }

    /**
     * Constructor con parámetros.
     * 
     * @param SES_IDE
     *            ID de la sesión.
     * @param SES_EXP
     *            ID de la exposición.
     * @param SES_NOM
     *            Nombre de la sesión.
     * @param SES_PEN_TEX
     *            Texto de la sesión de pensamiento.
     * @param SES_SEN_TEX
     *            Texto de la sesión de sentimiento.
     * @param SES_EAF_TEX
     *            Texto de la sesión de estrategia de afrontamiento.
     * @param SES_NAA
     *            Nivel de la sesión.
     * @param SES_FAL
     *            Fecha de alta de la sesión.
     * @param SES_TIE
     *            Tiempo de la sesión.
     * @param SES_NSA
     *            Nivel de satisfacción.
     * @param SES_BAJ
     *            Baja de la sesión.
     */
    public Sesion(int SES_IDE, int SES_EXP, String SES_NOM, String SES_PEN_TEX, String SES_SEN_TEX,
            String SES_EAF_TEX, int SES_NAA, String SES_FAL, String SES_TIE, int SES_NSA, int SES_BAJ) {
        this.SES_IDE = SES_IDE;
        this.SES_EXP = SES_EXP;
        this.SES_NOM = SES_NOM;
        this.SES_PEN_TEX = SES_PEN_TEX;
        this.SES_SEN_TEX = SES_SEN_TEX;
        this.SES_EAF_TEX = SES_EAF_TEX;
        this.SES_NAA = SES_NAA;
        this.SES_FAL = SES_FAL;
        this.SES_TIE = SES_TIE;
        this.SES_NSA = SES_NSA;
        this.SES_BAJ = SES_BAJ;
    }

    /**
     * Constructor con parámetros para una sesión nueva. La fecha de alta se toma de la fecha y hora
     * actual y la sesión queda de alta.
     * 
     * @param SES_EXP
     *            ID de la exposición.
     * @param SES_NOM
     *            Nombre de la sesión.
     * @param SES_NAA
     *            Nivel de la sesión.
     * @param SES_TIE
     *            Tiempo de la sesión.
     * @param SES_NSA
     *            Nivel de satisfacción.
     */
    public Sesion(int SES_EXP, String SES_NOM, int SES_NAA, String SES_TIE, int SES_NSA) {
        // A new session has no database id yet; 0 marks it as unsaved, and the texts for thoughts,
        // feelings and coping strategies stay null.
        SES_IDE = 0;
        this.SES_EXP = SES_EXP;
        this.SES_NOM = SES_NOM;
        this.SES_NAA = SES_NAA;
        // The creation date is taken from the clock at construction, not supplied by the caller.
        SES_FAL = Utiles.getFechaHoraActual(true);
        this.SES_TIE = SES_TIE;
        this.SES_NSA = SES_NSA;
        // New sessions always start active.
        SES_BAJ = 0;
    }

    /**
     * Constructor con parámetros, sin ID de exposición ni estado de baja.
     * 
     * @param SES_IDE
     *            ID de la sesión.
     * @param SES_NOM
     *            Nombre de la sesión.
     * @param SES_PEN_TEX
     *            Texto de la sesión de pensamiento.
     * @param SES_SEN_TEX
     *            Texto de la sesión de sentimiento.
     * @param SES_EAF_TEX
     *            Texto de la sesión de estrategia de afrontamiento.
     * @param SES_NAA
     *            Nivel de la sesión.
     * @param SES_FAL
     *            Fecha de alta de la sesión.
     * @param SES_TIE
     *            Tiempo de la sesión.
     * @param SES_NSA
     *            Nivel de satisfacción.
     */
    public Sesion(int SES_IDE, String SES_NOM, String SES_PEN_TEX, String SES_SEN_TEX, String SES_EAF_TEX,
            int SES_NAA, String SES_FAL, String SES_TIE, int SES_NSA) {
        // SES_EXP is not set here and stays 0, and SES_BAJ stays 0, so the session counts as
        // active and linked to no exposure.
        this.SES_IDE = SES_IDE;
        this.SES_NOM = SES_NOM;
        this.SES_PEN_TEX = SES_PEN_TEX;
        this.SES_SEN_TEX = SES_SEN_TEX;
        this.SES_EAF_TEX = SES_EAF_TEX;
        this.SES_NAA = SES_NAA;
        this.SES_FAL = SES_FAL;
        this.SES_TIE = SES_TIE;
        this.SES_NSA = SES_NSA;
    }

    /**
     * Obtiene el ID de la sesión.
     * 
     * @return Devuelve el ID de la sesión.
     */
    public int getSES_IDE() {
        return SES_IDE;
    }

    /**
     * Establece el ID de la sesión.
     * 
     * @param SES_IDE
     *            El ID de la sesión.
     */
    public void setSES_IDE(int SES_IDE) {
        this.SES_IDE = SES_IDE;
    }

    /**
     * Obtiene el ID de la exposición.
     * 
     * @return Devuelve el ID de la exposición.
     */
    public int getSES_EXP() {
        return SES_EXP;
    }

    /**
     * Establece el ID de la exposición.
     * 
     * @param SES_EXP
     *            El ID de la exposición.
     */
    public void setSES_EXP(int SES_EXP) {
        this.SES_EXP = SES_EXP;
    }

    /**
     * Obtiene el nombre de la sesión.
     * 
     * @return Devuelve el nombre de la sesión.
     */
    public String getSES_NOM() {
        return SES_NOM;
    }

    /**
     * Establece el nombre de la sesión.
     * 
     * @param SES_NOM
     *            El nombre de la sesión.
     */
    public void setSES_NOM(String SES_NOM) {
        this.SES_NOM = SES_NOM;
    }

    /**
     * Obtiene el nivel de la sesión.
     * 
     * @return Devuelve el nivel de la sesión.
     */
    public int getSES_NAA() {
        return SES_NAA;
    }

    /**
     * Establece el nivel de la sesión.
     * 
     * @param SES_NAA
     *            El nivel de la sesión.
     */
    public void setSES_NAA(int SES_NAA) {
        this.SES_NAA = SES_NAA;
    }

    /**
     * Obtiene la fecha de la sesión.
     * 
     * @return Devuelve la fecha de la sesión.
     */
    public String getSES_FAL() {
        return SES_FAL;
    }

    /**
     * Establece la fecha de la sesión.
     * 
     * @param SES_FAL
     *            La fecha de la sesión.
     */
    public void setSES_FAL(String SES_FAL) {
        this.SES_FAL = SES_FAL;
    }

    /**
     * Obtiene el tiempo de la sesión.
     * 
     * @return Devuelve el tiempo de la sesión.
     */
    public String getSES_TIE() {
        return SES_TIE;
    }

    /**
     * Establece el tiempo de la sesión.
     * 
     * @param SES_TIE
     *            El tiempo de la sesión.
     */
    public void setSES_TIE(String SES_TIE) {
        this.SES_TIE = SES_TIE;
    }

    /**
     * Obtiene el nivel de satisfacción.
     * 
     * @return Devuelve el nivel de satisfacción.
     */
    public int getSES_NSA() {
        return SES_NSA;
    }

    /**
     * Establece el nivel de satisfacción.
     * 
     * @param SES_NSA
     *            El nivel de satisfacción.
     */
    public void setSES_NSA(int SES_NSA) {
        this.SES_NSA = SES_NSA;
    }

    /**
     * Obtiene el texto de la sesión de pensamiento.
     * 
     * @return Devuelve el texto de la sesión de pensamiento.
     */
    public String getSES_PEN_TEX() {
        return SES_PEN_TEX;
    }

    /**
     * Establece el texto de la sesión de pensamiento.
     * 
     * @param sES_PEN_TEX
     *            El texto de la sesión de pensamiento.
     */
    public void setSES_PEN_TEX(String sES_PEN_TEX) {
        SES_PEN_TEX = sES_PEN_TEX;
    }

    /**
     * Obtiene el texto de la sesión de sentimiento.
     * 
     * @return Devuelve el texto de la sesión de sentimiento.
     */
    public String getSES_SEN_TEX() {
        return SES_SEN_TEX;
    }

    /**
     * Establece el texto de la sesión de sentimiento.
     * 
     * @param sES_SEN_TEX
     *            El texto de la sesión de sentimiento.
     */
    public void setSES_SEN_TEX(String sES_SEN_TEX) {
        SES_SEN_TEX = sES_SEN_TEX;
    }

    /**
     * Obtiene el texto de la sesión de afrontamiento.
     * 
     * @return Devuelve el texto de la sesión de afrontamiento.
     */
    public String getSES_EAF_TEX() {
        return SES_EAF_TEX;
    }

    /**
     * Establece el texto de la sesión de afrontamiento.
     * 
     * @param sES_EAF_TEX
     *            El texto de la sesión de afrontamiento.
     */
    public void setSES_EAF_TEX(String sES_EAF_TEX) {
        SES_EAF_TEX = sES_EAF_TEX;
    }

    /**
     * Obtiene el texto formateado del pensamiento.
     * 
     * @return Devuelve el texto formateado del pensamiento.
     */
    public String getPensamientos() {
        // A blank formatted result is replaced by a fixed message, so callers never get an empty
        // string back.
        String texto = Utiles.getTextoFormateadoSesiones(getSES_PEN_TEX());
        if (Utiles.cadenaVacia(texto)) {
            texto = "Error obteniendo Pensamientos";
        }
        return (texto);
    }

    /**
     * Obtiene el texto formateado de los sentimientos.
     * 
     * @return Devuelve el texto formateado de los sentimientos.
     */
    public String getSentimientos() {
        // Same rule as for thoughts: a blank formatted result is replaced by a fixed message.
        String texto = Utiles.getTextoFormateadoSesiones(getSES_SEN_TEX());
        if (Utiles.cadenaVacia(texto)) {
            texto = "Error obteniendo Sentimientos";
        }
        return (texto);
    }

    /**
     * Obtiene el texto formateado de las estrategias de afrontamiento.
     * 
     * @return Devuelve el texto formateado de las estrategias de afrontamiento.
     */
    public String getEstrategiasAfrontamientos() {
        // Same rule as for thoughts: a blank formatted result is replaced by a fixed message.
        String texto = Utiles.getTextoFormateadoSesiones(getSES_EAF_TEX());
        if (Utiles.cadenaVacia(texto)) {
            texto = "Error obteniendo Estrategias de Afrontamiento";
        }
        return (texto);
    }

    /**
     * Comprueba si la sesión está dada de alta.
     * 
     * @return Devuelve verdadero en caso que la sesión esté dada de alta, y falso en caso que esté
     *         dada de baja.
     */
    public boolean estaEnAlta() {
        // Only 0 means active; any non-zero SES_BAJ counts as removed, including values given
        // through the constructors.
        return (SES_BAJ == 0);
    }

    /**
     * Cambia del estado de baja de la sesión.
     * 
     * @param alta
     *            Verdadero para dar de alta la sesión y falso para darla de baja.
     */
    public void setSES_BAJ(boolean alta) {
        // The boolean is stored as 0 for active and 1 for removed, the same encoding estaEnAlta
        // reads.
        if (alta) {
            SES_BAJ = 0;
        } else {
            SES_BAJ = 1;
        }
    }

    /**
     * Muestra el elemento, en modo texto.
     * 
     * @return Devuelve el elemento. en modo texto.
     */
    @Override
    public String toString() {
        String datos = "";
        datos += "Nombre: " + getSES_NOM();
        datos += "\nFecha: " + getSES_FAL();
        // SES_TIE is text, so it is printed as stored; a null time shows as "null min.".
        datos += "\nTiempo: " + getSES_TIE() + " min.";
        datos += "\nNivel Satisfacción: " + getSES_NSA();
        return datos;
    }

}
