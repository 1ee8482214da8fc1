package sk.minotra.snakesio.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Resources;
import sk.minotra.snakesio.graphics.GFont;
import sk.minotra.snakesio.graphics.Rendering2D;
import sk.minotra.snakesio.util.Particles;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen
{
	
	GFont fontMain;
	GFont fontNumbers;
	
	int iScreen;
	int iSubScreen;
	
	Particles part;
	
	Rectangle[] rectMenuItems;
	Rectangle[] rectPauseItems;
	Rectangle[] rectSnake;
	
	final int[] SNAKE_COLOR_1;
	final int[] SNAKE_COLOR_2;
	final int[] SNAKE_COLOR_3;
	final int[] SNAKE_COLOR_4;
	final int[] SNAKE_COLOR_5;
	final int[] SNAKE_COLOR_6;
	final int[] SNAKE_COLOR_7;
	final int[] SNAKE_COLOR_8;
	final int[] SNAKE_COLOR_9;
	
	Rectangle rectDialog;
	Rectangle rectPomMenuBtn;
	
	String sGamePaused;
	String sPlay, sBest, sPlace, sLength;
	
	Sprite sprMenuBtn;
	Image imgIconBtn;
	Sprite sprIcon;
	
	
	int iSelectedItem;
	
	int tempScreen;
	int tempSubScreen;
	
	int iPauseMenuShiftY;
	int iFontShiftY;
	
	//logo
	int iLogoYIn;
	int iLogoActualY;
	int iLogoSpringY;
	Image imgLogo1, imgLogo2;
	
	//game main
	int iSnakePlace;
	int iSnakeTileSize;
	int iSnakeLength;
	int iSnakeCursorX, iSnakeCursorY;
	int iSnakeColor;
	int iSnakeEyeLeftX, iSnakeEyeLeftY, iSnakeEyeRightX, iSnakeEyeRightY;
	int iPlaceDecrement;
	int iBgCenterX, iBgCenterY;
	
	boolean bBeforeGameOver;
	boolean bSnakeCrashed;
	boolean bFastSnake; boolean bFastSnakeGlow;
	
	
	//logo
	public void paintLogo(Graphics g)
	{
		g.drawImage(imgLogo1, (MainCanvas.WIDTH>>1)-(imgLogo1.getWidth()>>1), iLogoActualY+iLogoSpringY, Graphics.TOP|Graphics.LEFT);
		g.drawImage(imgLogo2, (MainCanvas.WIDTH>>1)-(imgLogo2.getWidth()>>1), iLogoActualY+imgLogo1.getHeight()+iLogoSpringY, Graphics.TOP|Graphics.LEFT);
		
		//no status bar while the pause menu is shown or being left
		if (!(iScreen==2 && tempScreen==2 && (iSubScreen==1 || tempSubScreen==1))
				&& iScreen==2 && (tempScreen==2 || tempScreen==1))
			paintStatusBar(g, true);
	}
	
	//main menu
	public void paintMenuBtn(Graphics g, Rectangle rect, String s, boolean bSelected)
	{
		rectPomMenuBtn = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		Rendering2D.paintImageFromSkin3HV(g, sprMenuBtn, rectPomMenuBtn);
		int iTextX = rect.getCenterX()-(fontMain.stringWidth(s.toCharArray())>>1);
		int iTextY = rect.getCenterY()-(fontMain.getHeight()>>1);
		fontMain.drawString(g, s.toCharArray(), iTextX, iTextY, Graphics.TOP | Graphics.LEFT);
	}
	public void paintIconBtn(Graphics g, Rectangle rect, int id, boolean bSelected)
	{
		g.drawImage(imgIconBtn, rect.x, rect.y, Graphics.TOP|Graphics.LEFT);
		sprIcon.setFrame(id);
		sprIcon.setPosition(rect.getCenterX()-(sprIcon.getWidth()>>1),
				rect.getCenterY()-(sprIcon.getHeight()>>1));
		sprIcon.paint(g);
	}
	public void paintMainMenu(Graphics g)
	{
		if (iSelectedItem==0) paintMenuBtn(g, rectMenuItems[0], sPlay, true);
		else paintMenuBtn(g, rectMenuItems[0], sPlay, false);
		if (iSelectedItem==1) paintIconBtn(g, rectMenuItems[1], 0, true);
		else paintIconBtn(g, rectMenuItems[1], 0, false);
		if (iSelectedItem==2) paintIconBtn(g, rectMenuItems[2], 6, true);
		else paintIconBtn(g, rectMenuItems[2], 6, false);
		
		//top score
		if (Profile.iBestPlace!=0 && Profile.iMaxLength>0)
		{
			int iShiftY = (fontNumbers.getHeight()>>2) + (fontNumbers.getHeight()>>3);
			if (iShiftY<1) iShiftY = 1;
			// Leaves room for three lines of number-font height and four gaps above the bottom
			// edge.
			int iY = MainCanvas.HEIGHT-(fontNumbers.getHeight()*3)-(iShiftY<<2);
			
			String sLabel;
			String sValue;
			int iStringWidth;
			
			sLabel = sBest + ":";
			fontMain.drawString(g, sLabel.toCharArray(), MainCanvas.WIDTH>>1,
					iY+fontNumbers.getHeight()-fontMain.getHeight(), 80);
			
			iY += fontNumbers.getHeight() + iShiftY;
			
			sLabel = sPlace + ": ";
			sValue = "#"+Profile.iBestPlace;
			iStringWidth = fontMain.stringWidth(sLabel.toCharArray()) + fontNumbers.stringWidth(sValue.toCharArray());
			fontMain.drawString(g, sLabel.toCharArray(), (MainCanvas.WIDTH>>1)-(iStringWidth>>1),
					iY+fontNumbers.getHeight()-fontMain.getHeight()+iFontShiftY, Graphics.TOP|Graphics.LEFT);
			fontNumbers.drawString(g, sValue.toCharArray(), (MainCanvas.WIDTH>>1)+(iStringWidth>>1),
					iY, Graphics.TOP | Graphics.RIGHT);
			
			iY += fontNumbers.getHeight() + iShiftY;
			
			sLabel = sLength + ": ";
			sValue = ""+(Profile.iMaxLength-1);
			iStringWidth = fontMain.stringWidth(sLabel.toCharArray()) + fontNumbers.stringWidth(sValue.toCharArray());
			fontMain.drawString(g, sLabel.toCharArray(), (MainCanvas.WIDTH>>1)-(iStringWidth>>1),
					iY+fontNumbers.getHeight()-fontMain.getHeight()+iFontShiftY, Graphics.TOP|Graphics.LEFT);
			fontNumbers.drawString(g, sValue.toCharArray(), (MainCanvas.WIDTH>>1)+(iStringWidth>>1),
					iY, Graphics.TOP | Graphics.RIGHT);
		}
	}
	
	//pause menu
	public void paintGamePausedDialog(Graphics g)
	{
		int w = rectDialog.width;
		int centerX = rectDialog.getCenterX();
		int iDialogWidth = (w>>1)-(w>>3);
		// German gets a wider dialog, wider still on screens at least 480 wide, so the longer text
		// fits.
		if (Resources.langCode.compareTo("de")==0)
		{
			if (MainCanvas.WIDTH>=480)
			{
				iDialogWidth = (w>>1)-(w>>5);
			}
			else
			{
				iDialogWidth = (w>>1)-(w>>4);
			}
		}
		int iDialogHeight = fontMain.getHeight()<<1;
		int iDialogCenterY = MainCanvas.HEIGHT-(iDialogHeight>>1)-(iDialogHeight>>3)-1;
		paintDialog2(g, centerX, iDialogCenterY, iDialogWidth, iDialogHeight);
		fontMain.drawString(g, sGamePaused.toCharArray(), centerX,
				iDialogCenterY-(fontMain.getHeight()>>1), 80);
		// Clip is reset to the whole canvas because paintDialog2 may leave a narrower clip for
		// later painting.
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}
	public void paintPauseMenu(Graphics g)
	{
		if (iSelectedItem==0) paintIconBtn(g, rectPauseItems[0], 0, true);
		else paintIconBtn(g, rectPauseItems[0], 0, false);
		if (iSelectedItem==1) paintIconBtn(g, rectPauseItems[1], 6, true);
		else paintIconBtn(g, rectPauseItems[1], 6, false);
		if (iSelectedItem==2) paintIconBtn(g, rectPauseItems[2], 9, true);
		else paintIconBtn(g, rectPauseItems[2], 9, false);
		
		paintGamePausedDialog(g);
		
	}
	
	
	//game main
	public void paintGameMain(Graphics g)
	{
		paintPoints(g);
		paintSnake(g);
		paintAISnakes(g);
		part.paint2(g);
		paintBigMovingPoint(g);
		paintStatusBar(g, false);
	}
	
	public void paintStatusBar(Graphics g, boolean bMovingWithLogo)
	{
		int iPomShiftY = 0;
		
		if (bMovingWithLogo)
		{
			// The offset follows the logo as it slides from its resting position; coming from
			// screen 1 it starts one number-font height further away. The spring offset is taken
			// off so the bar moves with the bouncing logo.
			if (iScreen==2 && tempScreen==2)
				iPomShiftY = (iLogoYIn+iPauseMenuShiftY)-iLogoActualY;
			else if (iScreen==2 && tempScreen==1)
				iPomShiftY = (iLogoYIn+iPauseMenuShiftY)-iLogoActualY + fontNumbers.getHeight();
			iPomShiftY -= iLogoSpringY;
		}
		
		int iShiftX;
		if (MainCanvas.WIDTH>=480 && MainCanvas.HEIGHT>=640)
		{
			if (MainCanvas.WIDTH<MainCanvas.HEIGHT)
				iShiftX = (MainCanvas.WIDTH>>3)-(MainCanvas.WIDTH>>5);
			else
				iShiftX = (MainCanvas.HEIGHT>>3)-(MainCanvas.HEIGHT>>5);
		}
		else
		{
			if (MainCanvas.WIDTH<MainCanvas.HEIGHT)
				iShiftX = (MainCanvas.WIDTH>>3)-(MainCanvas.WIDTH>>6);
			else
				iShiftX = (MainCanvas.HEIGHT>>3)-(MainCanvas.HEIGHT>>6);
		}
		int iShiftY = fontNumbers.getHeight()-(fontNumbers.getHeight()>>2)-iPomShiftY;
		
		int iNewShiftY = 0;
		if (MainCanvas.WIDTH>=480 && MainCanvas.HEIGHT>=640)
			iNewShiftY = (fontMain.getHeight()>>3) + 2;
		else if (MainCanvas.WIDTH>=320 && MainCanvas.HEIGHT>=480)
			iNewShiftY = (fontMain.getHeight()>>2);
		
		String sLabel;
		int iX, iStringWidth;
		
		//length
		sLabel = sLength + ": ";
		iX = iShiftX;
		fontMain.drawString(g, sLabel.toCharArray(), iX, fontNumbers.getHeight()+iShiftY-fontMain.getHeight()
					+iNewShiftY,
				Graphics.TOP|Graphics.LEFT);
		iStringWidth = fontMain.stringWidth(sLabel.toCharArray());
		iX += iStringWidth;
		// Length is shown one less than iSnakeLength, the same as the best length in the main
		// menu.
		fontNumbers.drawString(g, (""+(iSnakeLength-1)).toCharArray(), iX, iShiftY, Graphics.TOP | Graphics.LEFT);
		
		//place
		sLabel = sPlace + ": ";
		// Width is reserved for "#0" rather than the real place, so the label stays put when the
		// place gains a digit and only the number grows to the right.
		iStringWidth = fontMain.stringWidth(sLabel.toCharArray())+fontNumbers.stringWidth("#0".toCharArray())
				+(fontNumbers.getSpaceWidth()>>1);
		iX = MainCanvas.WIDTH-iShiftX-iStringWidth;
		fontMain.drawString(g, sLabel.toCharArray(), iX, fontNumbers.getHeight()+iShiftY-fontMain.getHeight()
				+iNewShiftY,
				Graphics.TOP|Graphics.LEFT);
		// The displayed place never falls below 1, however large the decrement gets.
		int pom = iSnakePlace-iPlaceDecrement;
		if (pom<1) pom = 1;
		iStringWidth = fontMain.stringWidth(sLabel.toCharArray());
		iX += iStringWidth;
		fontNumbers.drawString(g, ("#"+pom).toCharArray(), iX, iShiftY, Graphics.TOP | Graphics.LEFT);
	}
	
	//snake
	public int getColorShade(int iColor, int iPointer)
	{
		// A negative pointer is clamped to 0; there is no upper clamp, so callers must keep it at
		// 8 or below.
		if (iPointer<0) iPointer = 0;
		switch (iColor)
		{
			case 0:
				return SNAKE_COLOR_1[iPointer];
			case 1:
				return SNAKE_COLOR_2[iPointer];
			case 2:
				return SNAKE_COLOR_3[iPointer];
			case 3:
				return SNAKE_COLOR_4[iPointer];
			case 4:
				return SNAKE_COLOR_5[iPointer];
			case 5:
				return SNAKE_COLOR_6[iPointer];
			case 6:
				return SNAKE_COLOR_7[iPointer];
			case 7:
				return SNAKE_COLOR_8[iPointer];
			// Any colour index above 7, or below 0, falls back to the ninth palette.
			default:
				return SNAKE_COLOR_9[iPointer];
		}
	}
	public void paintSnake(Graphics g)
	{
		// Nothing of the snake is painted once it has crashed and the game-over step is pending,
		// not even the eyes.
		if (bSnakeCrashed && bBeforeGameOver) return;
		int i;
		int pomDirection;
		int pomPointer;
		int iGlowShift;
		
		pomDirection = 1;
		pomPointer = 0;
		// Walks the shade pointer forward once per body segment so the backward pass below starts
		// at the shade the tail should have. The pointer bounces between 0 and 8:
		// 0,1,...,8,7,...,0,1,... so each shade array needs at least 9 entries.
		for (i=1; i<iSnakeLength; i++)
		{
			if (pomDirection>0)
			{
				if (pomPointer<8)
					pomPointer++;
				else
				{
					pomPointer--;
					pomDirection = -1;
				}
			}
			else
			{
				if (pomPointer>0)
					pomPointer--;
				else
				{
					pomPointer++;
					pomDirection = 1;
				}
			}
		}
		// One glow pixel per 200 pixels of the shorter side, at least 1; for example 480x800 gives
		// 2.
		if (MainCanvas.WIDTH<=MainCanvas.HEIGHT)
			iGlowShift = MainCanvas.WIDTH/200;
		else
			iGlowShift = MainCanvas.HEIGHT/200;
		if (iGlowShift<1) iGlowShift = 1;
		// Reversing the direction lets the tail-to-head pass replay the same bounce backwards, so
		// a segment keeps its shade as the snake grows at the tail.
		pomDirection *= -1;
		// Index 0 is never drawn as a body circle; the eyes are drawn for the head instead.
		// Painting from the tail keeps segments nearer the head on top.
		for (i=iSnakeLength-1; i>=1; i--)
		{
			// Segments fully outside the canvas are skipped, but the shade pointer still advances
			// so the colours of visible segments do not shift.
			if (rectSnake[i].x<MainCanvas.WIDTH &&
					rectSnake[i].getRight()>=0 &&
					rectSnake[i].y<MainCanvas.HEIGHT &&
					rectSnake[i].getBottom()>=0)
			{
				g.setColor(getColorShade(iSnakeColor, pomPointer));
				// When boosting with glow on, each circle grows by iGlowShift on every side, so
				// neighbouring circles overlap more.
				if (bFastSnake && bFastSnakeGlow)
					g.fillArc(rectSnake[i].x-iGlowShift, rectSnake[i].y-iGlowShift,
						rectSnake[i].width+(iGlowShift<<1), rectSnake[i].height+(iGlowShift<<1), 0, 360);
				else
					g.fillArc(rectSnake[i].x, rectSnake[i].y,
						rectSnake[i].width, rectSnake[i].height, 0, 360);
			}
			if (pomDirection>0)
			{
				if (pomPointer<8)
					pomPointer++;
				else
				{
					pomPointer--;
					pomDirection = -1;
				}
			}
			else
			{
				if (pomPointer>0)
					pomPointer--;
				else
				{
					pomPointer++;
					pomDirection = 1;
				}
			}
		}
		
		// Eye whites are a third of the tile but at least 4 pixels; pupils are about three
		// quarters of that and at least 3, so a tile of 12 gives whites of 4 and pupils of 3.
		int iEyesSize = iSnakeTileSize/3;
		if (iEyesSize<4) iEyesSize = 4;
		g.setColor(0x00FFFFFF);
		g.fillArc(iSnakeEyeLeftX-(iEyesSize>>1), iSnakeEyeLeftY-(iEyesSize>>1), iEyesSize, iEyesSize, 0, 360);
		g.fillArc(iSnakeEyeRightX-(iEyesSize>>1), iSnakeEyeRightY-(iEyesSize>>1), iEyesSize, iEyesSize, 0, 360);
	
		// The pupils look from the background centre towards the cursor; atan2 gives radians in
		// the range -pi to pi, with y growing downwards, so positive angles point down.
		double dAngleCenter = Math.atan2(iSnakeCursorY-iBgCenterY, iSnakeCursorX-iBgCenterX);
		// Pupil offset from the eye centre is at least 2 pixels so the gaze stays visible on small
		// tiles.
		int iEyesShift = iEyesSize/3-1;
		if (iEyesShift<2) iEyesShift = 2;
		int iCenterLeftX = (int)(iSnakeEyeLeftX+(Math.cos(dAngleCenter)*iEyesShift));
		int iCenterLeftY = (int)(iSnakeEyeLeftY+(Math.sin(dAngleCenter)*iEyesShift));
		int iCenterRightX = (int)(iSnakeEyeRightX+(Math.cos(dAngleCenter)*iEyesShift));
		int iCenterRightY = (int)(iSnakeEyeRightY+(Math.sin(dAngleCenter)*iEyesShift));
		int iEyesSize2 = iEyesSize-(iEyesSize>>2)-1;
		if (iEyesSize2<3) iEyesSize2 = 3;
		
		//eyes poses
		
				final int iPomSpace = iSnakeTileSize;
				
				// When the cursor is almost level with, or almost straight above or below, the
				// centre, the pupil is nudged 1 pixel back towards the centre along that axis,
				// offsetting the rounding done by the int cast.
				if (Math.abs(iSnakeCursorY-iBgCenterY)<=iPomSpace)
				{
					if (iSnakeCursorX<iBgCenterX)
					{
						iCenterLeftX += 1;
						iCenterRightX += 1;
					}
					else
					{
						iCenterLeftX -= 1;
						iCenterRightX -= 1;
					}
				}
				else if (Math.abs(iSnakeCursorX-iBgCenterX)<=iPomSpace)
				{
					if (iSnakeCursorY<iBgCenterY)
					{
						iCenterLeftY += 1;
						iCenterRightY += 1;
					}
					else
					{
						iCenterLeftY -= 1;
						iCenterRightY -= 1;
					}
				}
		
		
		
		int iShiftLeftX = 0;
		int iShiftLeftY = 0;
		int iShiftRightX = 0;
		int iShiftRightY = 0;
			
		// The angle-based 1-pixel tweaks below apply only to screens smaller than 540x960; larger
		// screens get a uniform shift down and right.
		if (MainCanvas.WIDTH>=540 && MainCanvas.HEIGHT>=960)
		{
			iShiftLeftX += 1;
			iShiftLeftY += 1;
			iShiftRightX += 1;
			iShiftRightY += 1;
		}
		else
		{
			if ((dAngleCenter>3.04 && dAngleCenter<3.24) ||
					(dAngleCenter>-3.24 && dAngleCenter<-3.04))
			{
				//left
				//do nothing
			}
			else if (dAngleCenter>1.47 && dAngleCenter<1.67)
			{
				//bottom
				if (MainCanvas.WIDTH>=360 && MainCanvas.HEIGHT>=480)
				{
					iShiftLeftY += 1;
					iShiftRightY += 1;
				}
			}
			else if ((dAngleCenter>-0.1 && dAngleCenter<0.1) ||
					(dAngleCenter>-1.67 && dAngleCenter<-1.47))
			{
				//right or top
				//do nothing
			}
			else if (dAngleCenter>-2.6 && dAngleCenter<=-2.1)
			{
				//top-left
				iShiftLeftX += 1;
				iShiftLeftY += 1;
				iShiftRightX += 1;
				iShiftRightY += 1;
			}
			else if (dAngleCenter>-2.1 && dAngleCenter<=-0.6)
			{
				//top-right
				iShiftLeftY += 1;
				iShiftRightY += 1;
			}
			else if (dAngleCenter<=-2.6 || dAngleCenter>=2.1)
			{
				//left
				iShiftLeftX += 1;
				iShiftRightX += 1;
			}
		}
		// A second set of 1-pixel corrections applies only to screens at least 480x640 but smaller
		// than 540x960, where it adds to the shifts above.
		if ((MainCanvas.WIDTH<540 || MainCanvas.HEIGHT<960) && MainCanvas.WIDTH>=480 && MainCanvas.HEIGHT>=640)
		{
			if ((dAngleCenter>2.94) ||
					(dAngleCenter<-2.94))
			{
				//left
				iCenterLeftX -= 1;
				iCenterRightX -= 1;
			}
			else if (dAngleCenter>1.37 && dAngleCenter<1.77)
			{
				//bottom
				//nothing here
			}
			else if (dAngleCenter>-1.77 && dAngleCenter<-1.37)
			{
				//top
				iCenterLeftY -= 1;
				iCenterRightY -= 1;
			}
			else if (dAngleCenter>-0.2 && dAngleCenter<0.2)
			{
				//right
				//nothing here
			}
			else if (dAngleCenter>-1.57 && dAngleCenter<0.0)
			{
				//top-right
				iCenterLeftX += 1;
				iCenterRightX += 1;
				iCenterLeftY -= 1;
				iCenterRightY -= 1;
			}
			else if (dAngleCenter>-3.14 && dAngleCenter<-1.57)
			{
				//top-left
				iCenterLeftX -= 1;
				iCenterRightX -= 1;
				iCenterLeftY -= 1;
				iCenterRightY -= 1;
			}
			else if (dAngleCenter>1.57 && dAngleCenter<3.14)
			{
				//bottom-left
				iCenterLeftX -= 1;
				iCenterRightX -= 1;
				iCenterLeftY += 1;
				iCenterRightY += 1;
			}
		}
		
		
		g.setColor(0x00000000);
		g.fillArc(iCenterLeftX-(iEyesSize2>>1)+iShiftLeftX, iCenterLeftY-(iEyesSize2>>1)+iShiftLeftY, iEyesSize2, iEyesSize2, 0, 360);
		g.fillArc(iCenterRightX-(iEyesSize2>>1)+iShiftRightX, iCenterRightY-(iEyesSize2>>1)+iShiftRightY, iEyesSize2, iEyesSize2, 0, 360);
	}
	
	
	
}
