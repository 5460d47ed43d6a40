package com.android.samsung.utilityapp;

// Required for data binding
// Do not delete
public class DataBindingTriggerClass {

}
