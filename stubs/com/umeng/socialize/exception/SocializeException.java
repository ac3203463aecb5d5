// Stands for the Umeng social SDK error (com.umeng.socialize.exception.SocializeException). A plain
// stand-in written for this project.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
