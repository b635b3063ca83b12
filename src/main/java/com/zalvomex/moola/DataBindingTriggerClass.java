package com.zalvomex.moola;

/**
 * Empty stub that triggers data binding generation.
 */
@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
