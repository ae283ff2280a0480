package com.solvezo.bajschool.entity.remote;

/**
 * This class declares no fields, so each list element holds no data of its own.
 */
public class Payinfo {
}
