/* Stand-in for the ad SDK, which no registry serves: a plain stand-in holding only what this project calls. */
package com.anythink.core.api;

public class ATAdInfo {
}
