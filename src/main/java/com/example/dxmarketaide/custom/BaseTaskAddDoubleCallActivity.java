package com.example.dxmarketaide.custom;

/**
 * Base of the call-back (双呼) task screen (task/TaskParticularsDoubleCallActivity). That screen
 * uses the same fields and menu actions as the own-SIM one, so this is BaseTaskAddActivity under
 * the name the screen extends.
 */
public abstract class BaseTaskAddDoubleCallActivity extends BaseTaskAddActivity {
}
