package com.gardabex.basic.gui.anim;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks; override only those needed.
 */
public class AnimatorAdapter extends AnimatorListenerAdapter {
}
