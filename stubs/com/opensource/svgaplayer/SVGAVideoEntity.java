/*
 * Stand-in for SVGAPlayer's SVGAVideoEntity (com.github.yyued:SVGAPlayer-Android), which no registry
 * here serves. There is no SVGA decoder here, so an entity holds no frames: an animation of it
 * ends as soon as it starts.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
