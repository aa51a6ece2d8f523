/*
 * Holds a single RedEnvelope field and nothing else.
 */
package co.welvonix.httpmodule.bean;

public class PaySuccess {
    public RedEnvelope red_envelope;
}
