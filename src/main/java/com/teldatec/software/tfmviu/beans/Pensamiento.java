package com.teldatec.software.tfmviu.beans;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Bean que mantiene un pensamiento.
 * 
 * 
 */
public class Pensamiento implements Serializable, Comparator<String> {

    /**
     * Define la versión de serialización de la clase pensamiento. Se usa para mantener la
     * compatibilidad en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Identificador del pensamiento en la base de datos.
     */
    private int PEN_IDE = 0;
    /**
     * Atributo del pensamiento que mantiene el texto.
     */
    private String PEN_TXT = null;
    /**
     * Indica si el elemento correspondiente está de baja.
     */
    private int PEN_BAJ = 0;

    /**
     * Constructor por defecto. Contiene valores por defecto.
     */
    public Pensamiento() {
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param PEN_IDE
     *            El id en la BBDD.
     * @param PEN_TXT
     *            El texto del pensamiento.
     * @param PEN_BAJ
     *            El estado de baja.
     */
    public Pensamiento(int PEN_IDE, String PEN_TXT, int PEN_BAJ) {
        this.PEN_IDE = PEN_IDE;
        this.PEN_TXT = PEN_TXT;
        this.PEN_BAJ = PEN_BAJ;
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param PEN_TXT
     *            El texto del pensamiento.
     */
    public Pensamiento(String PEN_TXT) {
        // Only the text is set; PEN_IDE stays 0 and PEN_BAJ stays 0, so the new element is active.
        this.PEN_TXT = PEN_TXT;
    }

    /**
     * Obtiene el ID del pensamiento.
     * 
     * @return Devuelve el ID del pensamiento.
     */
    public int getPEN_IDE() {
        return PEN_IDE;
    }

    /**
     * Establece el ID del pensamiento.
     * 
     * @param PEN_IDE
     *            El ID del pensamiento.
     */
    public void setPEN_IDE(int PEN_IDE) {
        this.PEN_IDE = PEN_IDE;
    }

    /**
     * Obtiene el texto.
     * 
     * @return Devuelve el texto.
     */
    public String getPEN_TXT() {
        return PEN_TXT;
    }

    /**
     * Establece el texto.
     * 
     * @param PEN_TXT
     *            El texto.
     */
    public void setPEN_TXT(String PEN_TXT) {
        this.PEN_TXT = PEN_TXT;
    }

    /**
     * Obtiene el valor de baja.
     * 
     * @return Devuelve el valor de baja.
     */
    public int getPEN_BAJ() {
        return PEN_BAJ;
    }

    /**
     * Establece el valor de baja.
     * 
     * @param PEN_BAJ
     *            El valor de baja.
     */
    public void setPEN_BAJ(int PEN_BAJ) {
        this.PEN_BAJ = PEN_BAJ;
    }

    /**
     * Determina si el elemento está de alta.
     * 
     * @return Devuelve verdadero en caso que el elemento esté dado de alta, y falso en caso que
     *         esté dado de baja.
     */
    public boolean estaEnAlta() {
        // Only 0 means active; any non-zero PEN_BAJ counts as removed.
        return (PEN_BAJ == 0);
    }

    /**
     * Muestra el elemento, en modo texto.
     * 
     * @return Devuelve el elemento. en modo texto.
     */
    @Override
    public String toString() {
        // Returns the raw text, which is null when no text was set.
        return (PEN_TXT);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(String lhs, String rhs) {
        // Compares the two strings given, never this bean's own text; the order is case sensitive
        // by character code, and a null argument throws NullPointerException.
        return (lhs.compareTo(rhs));
    }

}
