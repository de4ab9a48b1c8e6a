/*
 * Sharing states, each with a Spanish label; DUPLICADA covers something already shared.
 */
package app.catalog;

public enum ShareStatus {
    PENDIENTE("Pendiente"),
    SUBIENDO("Subiendo"),
    RECIBIDA("Recibida"),
    DUPLICADA("Ya la habías compartido"),
    ERROR("Error");

    public final String label;

    ShareStatus(String label) {
        this.label = label;
    }
}
