package com.app.model.protocol;

/** Only the error fields. */
public class GeneralResultP extends BaseProtocol {
}
