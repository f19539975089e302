/*
 * Lists document operations: none, undo, redo, load and save.
 */
package com.norlevo.doodleart;

public enum DoodleOperation {
	DO_NONE,
	DO_UNDO,
	DO_REDO,
	DO_LOAD,
	DO_SAVE
}
