/*
 * Implementers get the two history steps as separate calls with no arguments.
 */
package app.screen;

/**
 * Undo and redo for the eraser.
 */
public interface UndoRedoCallback {
    void onUndo();

    void onRedo();
}
