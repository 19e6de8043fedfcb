package com.app.model.protocol;

/**
 * A reply that carries only the error fields.
 */
public class GeneralResultP extends BaseProtocol {
}
