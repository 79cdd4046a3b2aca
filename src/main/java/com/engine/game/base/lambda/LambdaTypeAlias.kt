/*
 * Gives the name Action to a function that takes no arguments and returns nothing.
 */
package com.engine.game.base.lambda

typealias Action = () -> Unit
