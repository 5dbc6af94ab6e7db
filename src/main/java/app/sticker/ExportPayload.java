package app.sticker;

/**
 * Has no fields. preparePayload returns one of these empty.
 */
public class ExportPayload {

}
