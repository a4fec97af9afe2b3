package com.teldatec.software.tfmviu.beans;

import java.io.Serializable;

/**
 * La Clase Configuracion es un Bean para mantener los datos correspondientes a la clase
 * configuracion.
 *
 */
public class Configuracion implements Serializable {

    /**
     * Define la versión de serialización de la clase configuración. Se usa para mantener la
     * compatibilidad en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Versión de la configuración.
     */
    private int CNF_VER = 0;
    /**
     * Revisión de la configuración.
     */
    private int CNF_REV = 0;
    /**
     * Valor de texto de la configuración.
     */
    private String CNF_FUA = null;
    /**
     * Indica si la configuración está activa; lo está cuando vale 1.
     */
    private int CNF_ACT = 0;

    /**
     * Constructor por defecto.
     */
    public Configuracion() {
        // Todos los atributos se inicializan en la declaración.
    }

    /**
     * Constructor con parámetros.
     *
     * @param CNF_VER La versión.
     * @param CNF_REV La revisión.
     * @param CNF_FUA El valor de texto.
     * @param CNF_ACT El indicador de activación.
     */
    public Configuracion(int CNF_VER, int CNF_REV, String CNF_FUA, int CNF_ACT) {
        // Values are stored as given, with no range check; CNF_FUA may be null.
        this.CNF_VER = CNF_VER;
        this.CNF_REV = CNF_REV;
        this.CNF_FUA = CNF_FUA;
        this.CNF_ACT = CNF_ACT;
    }

    /**
     * Método get Obtiene el valor correspondiente.
     *
     * @return Devuelve el valor correspondiente.
     */
    public int getCNF_VER() {
        return CNF_VER;
    }

    /**
     * Método set Establece el valor correspondiente.
     *
     * @param cNF_VER El nuevo valor.
     */
    public void setCNF_VER(int cNF_VER) {
        CNF_VER = cNF_VER;
    }

    /**
     * Método get Obtiene el valor correspondiente.
     *
     * @return Devuelve el valor correspondiente.
     */
    public int getCNF_REV() {
        return CNF_REV;
    }

    /**
     * Método set Establece el valor correspondiente.
     *
     * @param cNF_REV El nuevo valor.
     */
    public void setCNF_REV(int cNF_REV) {
        CNF_REV = cNF_REV;
    }

    /**
     * Método get Obtiene el valor correspondiente.
     *
     * @return Devuelve el valor correspondiente.
     */
    public String getCNF_FUA() {
        return CNF_FUA;
    }

    /**
     * Método set Establece el valor correspondiente.
     *
     * @param cNF_FUA El nuevo valor.
     */
    public void setCNF_FUA(String cNF_FUA) {
        CNF_FUA = cNF_FUA;
    }

    /**
     * Método get Obtiene el valor correspondiente.
     *
     * @return Devuelve el valor correspondiente.
     */
    public int getCNF_ACT() {
        return CNF_ACT;
    }

    /**
     * Método set Establece el valor correspondiente.
     *
     * @param cNF_ACT El nuevo valor.
     */
    public void setCNF_ACT(int cNF_ACT) {
        CNF_ACT = cNF_ACT;
    }

    /**
     * Comprueba si la configuración está activa.
     * 
     * @return Devuelve verdadero en caso que CNF_ACT valga 1 y falso en caso contrario.
     */
    public boolean estaActiva() {
        // Only the exact value 1 counts as active; 0, 2 or -1 all give false, so writing any other
        // marker through setCNF_ACT leaves the configuration inactive.
        return (CNF_ACT == 1);
    }

}
