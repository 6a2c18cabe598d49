/*
 * Makes a Text or an Ellipse draggable with the mouse by setting mouse handlers on the node. Each
 * call creates its own Delta, which the press and drag handlers of that one node share. A press
 * records the offset from the node's layout position to the mouse in scene coordinates. Each drag
 * then moves the layout position to the mouse plus that offset, so the node keeps the point where
 * it was grabbed. The cursor shows a hand on hover and after release, and a move cursor while
 * pressed.
 */
package norraLix;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.shape.Ellipse;
import javafx.scene.text.Text;

public class MoveObjectEvent {
	
	public void makeTextMovable(Text t) {

	    Delta dragDelta = new Delta();

	    t.setOnMousePressed(new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent mouseEvent) {
	            // record a delta distance for the drag and drop operation.
	        		dragDelta.x = t.getLayoutX() - mouseEvent.getSceneX();
	            dragDelta.y = t.getLayoutY() - mouseEvent.getSceneY();
	            t.setCursor(Cursor.MOVE);
	        }
	    });
	    t.setOnMouseReleased(new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent mouseEvent) {
	        		t.setCursor(Cursor.HAND); //Change cursor when drag is done
	        }
	    });
	    t.setOnMouseDragged(new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent mouseEvent) {
	        		// Only layoutX/layoutY change and x/y stay fixed, which is why FX2SVG adds the
	        		// layout offsets when it exports dragged nodes.
	        		t.setLayoutX(mouseEvent.getSceneX() + dragDelta.x);
	            t.setLayoutY(mouseEvent.getSceneY() + dragDelta.y);
	        }
	    });
	    t.setOnMouseEntered(new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent mouseEvent) {
	        		t.setCursor(Cursor.HAND); //Change cursor to hand
	        }
	    });
	}
	
	/**
	 * Same handlers as makeTextMovable. Here the layout offset moves the ellipse while
	 * centerX/centerY stay the same.
	 */
	public void makeEllipseMovable(Ellipse t) {

	    Delta dragDelta = new Delta();

	    t.setOnMousePressed(new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent mouseEvent) {
	            // record a delta distance for the drag and drop operation.
	        		dragDelta.x = t.getLayoutX() - mouseEvent.getSceneX();
	            dragDelta.y = t.getLayoutY() - mouseEvent.getSceneY();
	            t.setCursor(Cursor.MOVE);
	        }
	    });
	    t.setOnMouseReleased(new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent mouseEvent) {
	        		t.setCursor(Cursor.HAND); //Change cursor when drag is done
	        }
	    });
	    t.setOnMouseDragged(new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent mouseEvent) {
	        		t.setLayoutX(mouseEvent.getSceneX() + dragDelta.x);
	            t.setLayoutY(mouseEvent.getSceneY() + dragDelta.y);
	        }
	    });
	    t.setOnMouseEntered(new EventHandler<MouseEvent>() {
	        @Override public void handle(MouseEvent mouseEvent) {
	        		t.setCursor(Cursor.HAND); //Change cursor to hand
	        }
	    });
	}
	
	// records relative x and y coordinates.
	private class Delta { double x, y; }
	
}
