package com.teldatec.software.tfmviu.beans;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Bean que mantiene un sentimiento.
 * 
 * 
 */
public class Sentimiento implements Serializable, Comparator<String> {

    /**
     * Define la versión de serialización de la clase sentimiento. Se usa para mantener la
     * compatibilidad en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ID del sentimiento.
     */
    private int SEN_IDE = 0;
    /**
     * Atributo del sentimiento que mantiene el texto.
     */
    private String SEN_TXT = null;
    /**
     * Indica si el elemento correspondiente está de baja.
     */
    private int SEN_BAJ = 0;

    /**
     * Constructor por defecto. Contiene valores por defecto.
     */
    public Sentimiento() {
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param SEN_IDE
     *            El id en la BBDD.
     * @param SEN_TXT
     *            El texto del sentimiento.
     * @param SEN_BAJ
     *            El estado de baja.
     */
    public Sentimiento(int SEN_IDE, String SEN_TXT, int SEN_BAJ) {
        this.SEN_IDE = SEN_IDE;
        this.SEN_TXT = SEN_TXT;
        this.SEN_BAJ = SEN_BAJ;
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param SEN_TXT
     *            El texto del sentimiento.
     */
    public Sentimiento(String SEN_TXT) {
        // Only the text is set; SEN_IDE stays 0 and SEN_BAJ stays 0, so the new element is active.
        this.SEN_TXT = SEN_TXT;
    }

    /**
     * Obtiene el ID.
     * 
     * @return Devuelve el ID.
     */
    public int getSEN_IDE() {
        return SEN_IDE;
    }

    /**
     * Establece el ID.
     * 
     * @param SEN_IDE
     *            El ID.
     */
    public void setSEN_IDE(int SEN_IDE) {
        this.SEN_IDE = SEN_IDE;
    }

    /**
     * Obtiene el texto.
     * 
     * @return Devuelve el texto.
     */
    public String getSEN_TXT() {
        return SEN_TXT;
    }

    /**
     * Establece el texto.
     * 
     * @param SEN_TXT
     *            El texto.
     */
    public void setSEN_TXT(String SEN_TXT) {
        this.SEN_TXT = SEN_TXT;
    }

    /**
     * Obtiene el valor de baja.
     * 
     * @return Devuelve el valor de baja.
     */
    public int getSEN_BAJ() {
        return SEN_BAJ;
    }

    /**
     * Establece el valor de baja.
     * 
     * @param SEN_BAJ
     *            El valor de baja.
     */
    public void setSEN_BAJ(int SEN_BAJ) {
        this.SEN_BAJ = SEN_BAJ;
    }

    /**
     * Determina si el elemento está de alta.
     * 
     * @return Devuelve verdadero en caso que el elemento esté dado de alta, y falso en caso que
     *         esté dado de baja.
     */
    public boolean estaEnAlta() {
        // Only 0 means active; any non-zero SEN_BAJ counts as removed.
        return (SEN_BAJ == 0);
    }

    /**
     * Muestra el elemento, en modo texto.
     * 
     * @return Devuelve el elemento. en modo texto.
     */
    @Override
    public String toString() {
        // Returns the raw text, which is null when no text was set.
        return (SEN_TXT);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(String SEN_TXT1, String SEN_TXT2) {
        // Compares the two strings given, never this bean's own text; the order is case sensitive
        // by character code, and a null argument throws NullPointerException.
        return (SEN_TXT1.compareTo(SEN_TXT2));
    }

}
