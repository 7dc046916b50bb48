/*
 * Serializable holder of one private Boolean flag, false and without accessors.
 */
package pt.selvolio.aptimerwidgetforfgo;

import java.io.Serializable;

class SerializableFlag implements Serializable {
    private Boolean flag = false;
}
