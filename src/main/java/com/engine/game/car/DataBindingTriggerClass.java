/*
 * Empty class carrying the BindingBuildInfo annotation for the data binding build.
 */
package com.engine.game.car;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
