package com.gitonway.lee.niftymodaldialogeffects.lib;

/**
 * Stand-in for the NiftyDialogEffects library's effects (no registry serves the library): the one
 * effect the game uses. NiftyDialogBuilder plays it when the dialog shows.
 */
public enum Effectstype {
    Fadein
}
