package com.app.model;

/**
 * A flow of screens (launch, daily start, registration, chat gate). Each hook is called when a
 * step finishes; the hooks a process does not override do nothing.
 */
public abstract class StartProcess {

    /**
     * Each subclass returns one of these from getProcessType.
     */
    public enum EProcessType {
        EProcessRun, EProcessStart, EProcessRegister, EProcessMaleChat
    }

    /** True when the process has navigated or taken over. */
    public abstract boolean start();

    public abstract EProcessType getProcessType();

    public void afterRegister(int sex) {
    }

    /** sex is -1 when the questions were skipped. */
    public void afterAnswer(int sex) {
    }

    /** sex is -1 when the PK was skipped. */
    public void afterPK(int sex) {
    }

    public void afterEditNickName(int sex) {
    }

    public void afterUploadAvatar(int sex) {
    }

    /**
     * Given the new account's sex as the reply has it: 1 male, 0 female.
     */
    public void afterMobileRegister(int sex) {
    }

    public void afterHelloVoice() {
    }

    public void afterTransitionPage() {
    }

    /** Messaging is allowed unless a process gates it. */
    public boolean canMessage() {
        return true;
    }
}
