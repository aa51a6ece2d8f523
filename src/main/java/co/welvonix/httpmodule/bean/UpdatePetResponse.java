/*
 * Holds a single pic string and nothing else.
 */
package co.welvonix.httpmodule.bean;

public class UpdatePetResponse {
    public String pic;
}
