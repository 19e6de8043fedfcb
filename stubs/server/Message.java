/* Part of the stand-in for the app's backend server (StandInServer): one chat message, in memory. */
package server;

/** One chat message of StandInServer; a greeting is a message too. */
public class Message {
    public String id;
    public String from;
    public String to;
    /** "text", "image" or "burn" (a picture that can be seen once). */
    public String type;
    /** Text, or the picture's path under /files/. */
    public String content;
    public long time;
    public boolean read;
    /** A burn picture the receiver has seen. */
    public boolean burned;
}
