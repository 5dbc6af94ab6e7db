package app.sticker;

/**
 * A card as it goes out in an exchange: its name and its file's name.
 */
public class ExportPayload {
    public String name;
    public String file;

}
