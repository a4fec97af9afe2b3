package com.teldatec.software.tfmviu.beans;

import java.io.Serializable;

/**
 * Bean que mantiene el texto, el orden y los límites de una valoración.
 * 
 * 
 */
public class Valoracion implements Serializable {

    /**
     * Define la versión de serialización de la clase valoración. Se usa para mantener la compatibilidad
     * en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Atributo de la valoración que mantiene el texto.
     */
    private String VAL_TEX = null;
    /**
     * Atributo de la valoración que mantiene el orden.
     */
    private int VAL_ORD = 0;
    /**
     * Atributo de la valoración que mantiene el límite inferior.
     */
    private int VAL_IMI = 0;
    /**
     * Atributo de la valoración que mantiene el límite superior.
     */
    private int VAL_IMA = 0;

    /**
     * Constructor por defecto. Establece el valor por defecto a las variables.
     */
    public Valoracion() {
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param VAL_TEX
     *            El texto de la valoración.
     * @param VAL_ORD
     *            El orden de la valoración.
     * @param VAL_IMI
     *            El límite inferior.
     * @param VAL_IMA
     *            El límite superior.
     */
    public Valoracion(String VAL_TEX, int VAL_ORD, int VAL_IMI, int VAL_IMA) {
        // The limits are stored as given; nothing checks that VAL_IMI is not greater than VAL_IMA.
        this.VAL_TEX = VAL_TEX;
        this.VAL_ORD = VAL_ORD;
        this.VAL_IMI = VAL_IMI;
        this.VAL_IMA = VAL_IMA;
    }

    /**
     * Obtiene el texto de la valoración.
     * 
     * @return Devuelve el texto de la valoración.
     */
    public String getVAL_TEX() {
        return VAL_TEX;
    }

    /**
     * Establece el texto de la valoración.
     * 
     * @param VAL_TEX
     *            El texto de la valoración.
     */
    public void setVAL_TEX(String VAL_TEX) {
        this.VAL_TEX = VAL_TEX;
    }

    /**
     * Obtiene el orden de la valoración.
     * 
     * @return Devuelve el orden de la valoración.
     */
    public int getVAL_ORD() {
        return VAL_ORD;
    }

    /**
     * Establece el orden de la valoración.
     * 
     * @param VAL_ORD
     *            El orden de la valoración.
     */
    public void setVAL_ORD(int VAL_ORD) {
        this.VAL_ORD = VAL_ORD;
    }

    /**
     * Obtiene el límite inferior.
     * 
     * @return Devuelve el límite inferior.
     */
    public int getVAL_IMI() {
        return VAL_IMI;
    }

    /**
     * Establece el límite inferior.
     * 
     * @param VAL_IMI
     *            El límite inferior.
     */
    public void setVAL_IMI(int VAL_IMI) {
        this.VAL_IMI = VAL_IMI;
    }

    /**
     * Obtiene el límite superior.
     * 
     * @return Devuelve el límite superior.
     */
    public int getVAL_IMA() {
        return VAL_IMA;
    }

    /**
     * Establece el límite superior.
     * 
     * @param VAL_IMA
     *            El límite superior.
     */
    public void setVAL_IMA(int VAL_IMA) {
        this.VAL_IMA = VAL_IMA;
    }

}
