/*
 * Declares an empty class with no fields or methods.
 */
package com.torvero.yst.dao;

public class Chat_RobotEvaluateDao {

}
