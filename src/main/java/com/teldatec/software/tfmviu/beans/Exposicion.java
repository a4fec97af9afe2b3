package com.teldatec.software.tfmviu.beans;

import com.teldatec.software.tfmviu.recursos.Utiles;

import java.io.Serializable;

/**
 * Bean de exposición que mantiene los datos de una exposición.
 * 
 *
 */
public class Exposicion implements Serializable {

    /**
     * Define la versión de serialización de la clase exposición. Se usa para mantener la compatibilidad
     * en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Identificador de la entrada de la exposición en la base de datos.
     */
    private int EXP_IDE = 0;
    /**
     * Título de la exposición.
     */
    private String EXP_TIT = null;
    /**
     * Fecha de alta de la exposición.
     */
    private String EXP_FAL = null;
    /**
     * Instrucciones de la exposición.
     */
    private String EXP_INS = null;
    /**
     * Nivel de satisfacción óptimo de la exposición.
     */
    private int EXP_NSO = 0;
    /**
     * Indica el orden de la exposición.
     */
    private int EXP_ORD = 0;
    /**
     * Indica si la exposición está de baja.
     */
    private int EXP_BAJ = 0;

    /**
     * Constructor por defecto. Pone todos los valores por defecto.
     */
    public Exposicion() {
        // Todos los atributos están inicializados en su declaración.
    }

    /**
     * Constructor con parámetros.
     * 
     * @param EXP_IDE
     *            El ID de la exposición.
     * @param EXP_TIT
     *            El título de la exposición.
     * @param EXP_FAL
     *            La fecha de alta.
     * @param EXP_INS
     *            Las instrucciones de la exposición.
     * @param EXP_NSO
     *            El nivel de satisfacción óptimo de la exposición.
     * @param EXP_ORD
     *            La ordenación de la exposición.
     * @param EXP_BAJ
     *            La baja o el alta de la exposición.
     */
    public Exposicion(int EXP_IDE, String EXP_TIT, String EXP_FAL, String EXP_INS, int EXP_NSO, int EXP_ORD,
            int EXP_BAJ) {
        this.EXP_IDE = EXP_IDE;
        this.EXP_TIT = EXP_TIT;
        this.EXP_FAL = EXP_FAL;
        this.EXP_INS = EXP_INS;
        this.EXP_NSO = EXP_NSO;
        this.EXP_ORD = EXP_ORD;
        this.EXP_BAJ = EXP_BAJ;
    }

    /**
     * Constructor con parámetros. La fecha de alta se toma de la fecha y hora actual y la exposición
     * queda de alta.
     * 
     * @param EXP_TIT
     *            El título de la exposición.
     * @param EXP_INS
     *            Las instrucciones de la exposición.
     * @param EXP_NSO
     *            El nivel de satisfacción óptimo de la exposición.
     * @param EXP_ORD
     *            La ordenación de la exposición.
     */
    public Exposicion(String EXP_TIT, String EXP_INS, int EXP_NSO, int EXP_ORD) {
        // A new exposure has no database id yet; 0 marks it as unsaved.
        EXP_IDE = 0;
        this.EXP_TIT = EXP_TIT;
        // The creation date is taken from the clock at construction, not supplied by the caller.
        EXP_FAL = Utiles.getFechaHoraActual(true);
        this.EXP_INS = EXP_INS;
        this.EXP_NSO = EXP_NSO;
        this.EXP_ORD = EXP_ORD;
        // New exposures always start active.
        EXP_BAJ = 0;
    }

    /**
     * Obtiene el ID de la exposición.
     * 
     * @return Devuelve el ID de la exposición.
     */
    public int getEXP_IDE() {
        return EXP_IDE;
    }

    /**
     * Establece el ID de la exposición.
     * 
     * @param EXP_IDE
     *            El ID de la exposición.
     */
    public void setEXP_IDE(int EXP_IDE) {
        this.EXP_IDE = EXP_IDE;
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
     * @param EXP_TIT
     *            El título de la exposición.
     */
    public void setEXP_TIT(String EXP_TIT) {
        this.EXP_TIT = EXP_TIT;
    }

    /**
     * Obtiene la fecha de la exposición.
     *
     * @return Devuelve la fecha de la exposición.
     */
    public String getEXP_FAL() {
        return EXP_FAL;
    }

    /**
     * Establece la fecha de la exposición.
     *
     * @param EXP_FAL
     *            La fecha de la exposición.
     */
    public void setEXP_FAL(String EXP_FAL) {
        this.EXP_FAL = EXP_FAL;
    }

    /**
     * Obtiene las instrucciones de la exposición.
     *
     * @return Devuelve las instrucciones de la exposición.
     */
    public String getEXP_INS() {
        return EXP_INS;
    }

    /**
     * Establece las instrucciones de la exposición.
     *
     * @param EXP_INS
     *            Las instrucciones de la exposición.
     */
    public void setEXP_INS(String EXP_INS) {
        this.EXP_INS = EXP_INS;
    }

    /**
     * Obtiene el nivel de satisfacción óptimo.
     *
     * @return Devuelve el nivel de satisfacción óptimo.
     */
    public int getEXP_NSO() {
        return EXP_NSO;
    }

    /**
     * Establece el nivel de satisfacción óptimo.
     *
     * @param EXP_NSO
     *            El nuevo nivel de satisfacción óptimo.
     */
    public void setEXP_NSO(int EXP_NSO) {
        this.EXP_NSO = EXP_NSO;
    }

    /**
     * Obtiene el orden.
     *
     * @return Devuelve el orden.
     */
    public int getEXP_ORD() {
        return EXP_ORD;
    }

    /**
     * Establece el orden.
     *
     * @param EXP_ORD
     *            El nuevo valor para el orden.
     */
    public void setEXP_ORD(int EXP_ORD) {
        this.EXP_ORD = EXP_ORD;
    }

    /**
     * Indica el nombre que tiene que mostrarse de la exposición.
     *
     * @return Devuelve el nombre de la exposición. En forma de texto.
     */
    public String nombre() {
        // The display name is built from the order, not the id, so two exposures with the same
        // EXP_ORD show the same name; for example order 3 gives "Exposición 3".
        return ("Exposición " + getEXP_ORD());
    }

    /**
     * Comprueba si la exposición está de alta.
     *
     * @return Devuelve únicamente si la exposición está dada de alta o no.
     */
    public boolean estaEnAlta() {
        // Only 0 means active; any non-zero EXP_BAJ counts as removed.
        return (EXP_BAJ == 0);
    }

    /**
     * Método para cambiar de baja a alta la exposición.
     *
     * @param alta
     *            Verdadero para dar de alta la exposición y falso para darla de baja.
     */
    public void setEXP_BAJ(boolean alta) {
        // The boolean is stored as 0 for active and 1 for removed, the same encoding estaEnAlta
        // reads.
        if (alta) {
            EXP_BAJ = 0;
        } else {
            EXP_BAJ = 1;
        }
    }

    /**
     * Método que indica el texto de la caja de cada exposición.
     *
     * @return Devuelve el texto completo que se muestra de cada exposición.
     */
    @Override
    public String toString() {
        // A null title or date prints as the word "null", because string concatenation turns null
        // into that text.
        String datos = "";
        datos += "Nombre: " + nombre();
        datos += "\nTítulo: " + getEXP_TIT();
        datos += "\nFecha: " + getEXP_FAL();
        return datos;
    }

}
