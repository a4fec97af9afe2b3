package com.teldatec.software.tfmviu.beans;

import com.teldatec.software.tfmviu.recursos.Utiles;

import java.io.Serializable;

/**
 * La clase evolución bean guarda la evolución de la sesiones.
 * 
 * 
 */
public class EvolucionBean implements Serializable {

    /**
     * Define la versión de serialización de la clase evolucionBean. Se usa para mantener la
     * compatibilidad en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Título de la exposición.
     */
    private String EXP_TIT = null;
    /**
     * Nombre de la exposición.
     */
    private String EXP_NOM = null;
    /**
     * Atributo de la sesión que mantiene la fecha de alta.
     */
    private String SES_FAL = null;
    /**
     * Nombre de la sesión.
     */
    private String SES_NOM = null;
    /**
     * Atributo de la sesión que mantiene el texto de los pensamientos.
     */
    private String SES_PEN = null;
    /**
     * Atributo de la sesión que mantiene el texto de los sentimientos.
     */
    private String SES_SEN = null;
    /**
     * Atributo de la sesión que mantiene el texto de las estrategias de afrontamiento.
     */
    private String SES_EAF = null;
    /**
     * Atributo de la sesión que mantiene el nivel de la sesión.
     */
    private int SES_NAA = 0;
    /**
     * Atributo de la sesión que mantiene el tiempo de la sesión, en minutos.
     */
    private String SES_TIE = null;
    /**
     * Atributo de la sesión que mantiene el nivel de satisfacción.
     */
    private int SES_NSA = 0;

    /**
     * Constructor por defecto. Contiene todos los atributos con sus valores por defecto.
     */
    public EvolucionBean() {
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param EXP_TIT
     *            El título de la exposición.
     * @param EXP_NOM
     *            El nombre de la exposición.
     * @param SES_FAL
     *            La fecha de alta.
     * @param SES_NOM
     *            El nombre.
     * @param SES_PEN
     *            El texto de los pensamientos.
     * @param SES_SEN
     *            El texto de los sentimientos.
     * @param SES_EAF
     *            El texto de las estrategias de afrontamiento.
     * @param SES_NAA
     *            El nivel de la sesión.
     * @param SES_TIE
     *            El tiempo.
     * @param SES_NSA
     *            El nivel de satisfacción.
     */
    public EvolucionBean(String EXP_TIT, String EXP_NOM, String SES_FAL, String SES_NOM, String SES_PEN,
            String SES_SEN, String SES_EAF, int SES_NAA, String SES_TIE, int SES_NSA) {
        // All values are stored as given; text fields may be null, and SES_TIE is kept as text,
        // not as a number of minutes.
        this.EXP_TIT = EXP_TIT;
        this.EXP_NOM = EXP_NOM;
        this.SES_FAL = SES_FAL;
        this.SES_NOM = SES_NOM;
        this.SES_PEN = SES_PEN;
        this.SES_SEN = SES_SEN;
        this.SES_EAF = SES_EAF;
        this.SES_NAA = SES_NAA;
        this.SES_TIE = SES_TIE;
        this.SES_NSA = SES_NSA;
    }

    /**
     * Obtiene el título de la exposición.
     * 
     * @return Devuelve el título de la exposición.
     */
    public String getEXP_TIT() {
        return EXP_TIT;
    }

    /**
     * Establece el título de la exposición.
     * 
     * @param eXP_TIT
     *            El título de la exposición.
     */
    public void setEXP_TIT(String eXP_TIT) {
        EXP_TIT = eXP_TIT;
    }

    /**
     * Obtiene el nombre de la exposición.
     * 
     * @return Devuelve el nombre de la exposición.
     */
    public String getEXP_NOM() {
        return EXP_NOM;
    }

    /**
     * Establece el nombre de la exposición.
     * 
     * @param EXP_NOM
     *            El nombre de la exposición.
     */
    public void setEXP_NOM(String EXP_NOM) {
        this.EXP_NOM = EXP_NOM;
    }

    /**
     * Obtiene la fecha de alta de la sesión.
     * 
     * @return Devuelve la fecha de alta de la sesión.
     */
    public String getSES_FAL() {
        return SES_FAL;
    }

    /**
     * Establece la fecha de alta de la sesión.
     * 
     * @param SES_FAL
     *            La fecha de alta de la sesión.
     */
    public void setSES_FAL(String SES_FAL) {
        this.SES_FAL = SES_FAL;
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
     * @param sES_NOM
     *            El nombre de la sesión.
     */
    public void setSES_NOM(String sES_NOM) {
        this.SES_NOM = sES_NOM;
    }

    /**
     * Obtiene el texto de los pensamientos.
     * 
     * @return Devuelve el texto de los pensamientos.
     */
    public String getSES_PEN() {
        return SES_PEN;
    }

    /**
     * Establece el texto de los pensamientos.
     * 
     * @param sES_PEN
     *            El texto de los pensamientos.
     */
    public void setSES_PEN(String sES_PEN) {
        this.SES_PEN = sES_PEN;
    }

    /**
     * Obtiene el texto de los sentimientos.
     * 
     * @return Devuelve el texto de los sentimientos.
     */
    public String getSES_SEN() {
        return SES_SEN;
    }

    /**
     * Establece el texto de los sentimientos.
     * 
     * @param sES_SEN
     *            El texto de los sentimientos.
     */
    public void setSES_SEN(String sES_SEN) {
        this.SES_SEN = sES_SEN;
    }

    /**
     * Obtiene el texto de las estrategias de afrontamiento.
     * 
     * @return Devuelve el texto de las estrategias de afrontamiento.
     */
    public String getSES_EAF() {
        return SES_EAF;
    }

    /**
     * Establece el texto de las estrategias de afrontamiento.
     * 
     * @param sES_EAF
     *            El texto de las estrategias de afrontamiento.
     */
    public void setSES_EAF(String sES_EAF) {
        this.SES_EAF = sES_EAF;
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
     * @param sES_NAA
     *            El nivel de la sesión.
     */
    public void setSES_NAA(int sES_NAA) {
        this.SES_NAA = sES_NAA;
    }

    /**
     * Obtiene el tiempo de las sesiones.
     * 
     * @return Devuelve el tiempo de las sesiones.
     */
    public String getSES_TIE() {
        return SES_TIE;
    }

    /**
     * Establece el tiempo de las sesiones.
     * 
     * @param sES_TIE
     *            El tiempo de las sesiones.
     */
    public void setSES_TIE(String sES_TIE) {
        this.SES_TIE = sES_TIE;
    }

    /**
     * Obtiene el nivel de satisfacción de la sesión.
     * 
     * @return Devuelve el nivel de satisfacción de la sesión.
     */
    public int getSES_NSA() {
        return SES_NSA;
    }

    /**
     * Establece el nivel de satisfacción de la sesión.
     * 
     * @param SES_NSA
     *            El nivel de satisfacción de la sesión.
     */
    public void setSES_NSA(int SES_NSA) {
        this.SES_NSA = SES_NSA;
    }

    /**
     * Obtiene los pensamientos.
     * 
     * @return Devuelve los pensamientos.
     */
    public String getPensamientos() {
        // The stored session text is first passed through the shared formatter; the fixed message
        // below replaces a blank result, so callers never get an empty string back.
        String texto = Utiles.getTextoFormateadoSesiones(getSES_PEN());
        if (Utiles.cadenaVacia(texto)) {
            // This message is displayed in place of the thoughts, so it must not be mistaken for
            // stored data when read back.
            texto = "Error obteniendo Pensamientos";
        }
        return texto;
    }

    /**
     * Obtiene los sentimientos.
     * 
     * @return Devuelve los sentimientos.
     */
    public String getSentimientos() {
        // Same rule as for thoughts: a blank formatted result is replaced by a fixed message.
        String texto = Utiles.getTextoFormateadoSesiones(getSES_SEN());
        if (Utiles.cadenaVacia(texto)) {
            texto = "Error obteniendo Sentimientos";
        }
        return texto;
    }

    /**
     * Obtiene las estrategias de afrontamiento.
     * 
     * @return Devuelve las estrategias de afrontamiento.
     */
    public String getEstrategiasAfrontamientos() {
        // Same rule as for thoughts: a blank formatted result is replaced by a fixed message.
        String texto = Utiles.getTextoFormateadoSesiones(getSES_EAF());
        if (Utiles.cadenaVacia(texto)) {
            texto = "Error obteniendo Estrategias de Afrontamiento";
        }
        return texto;
    }

}
