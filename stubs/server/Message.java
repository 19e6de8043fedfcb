package server;

/**
 * One chat message of the stand-in server (see StandInServer). A greeting is a message too.
 */
public class Message {
    public String id;
    public String from;
    public String to;
    /** "text", "image" or "burn" (a picture that can be seen once). */
    public String type;
    /** The text, or the picture's path under /files/. */
    public String content;
    public long time;
    /** Read by the receiver. */
    public boolean read;
    /** A burn picture the receiver has seen. */
    public boolean burned;
    public boolean greeting;
}
